package com.library.data;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** Loader that reads the whole stream as UTF-8 text and hands it to a Parser. */
public class ParsingLoader<T> implements Loader<T> {

    /** Text to T. */
    public interface Parser<T> {
        T parse(String text);
    }

    private final Parser<T> parser;

    public ParsingLoader(Parser<T> parser) {
        this.parser = parser;
    }

    @Override
    public T load(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return parser.parse(out.toString("UTF-8"));
    }
}
