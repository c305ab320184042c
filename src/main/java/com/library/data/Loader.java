package com.library.data;

import java.io.IOException;
import java.io.InputStream;

/** Turns a stream of data into T. */
public interface Loader<T> {

    T load(InputStream in) throws IOException;
}
