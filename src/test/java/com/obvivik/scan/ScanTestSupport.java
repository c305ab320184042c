package com.obvivik.scan;

import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Files with the made-up test signatures of the bundled database, and waiting helpers. */
public class ScanTestSupport {

    public static final String HEX_THREAT = "Test.Obvivik.HexSample";

    public static File writeFile(String name, byte[] content) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), name);
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(content);
        out.close();
        return file;
    }

    public static File infectedFile(String name) throws IOException {
        return writeFile(name, "header OBVIVIK-HARMLESS-TEST-SIGNATURE-1 trailer".getBytes("UTF-8"));
    }

    /**
     * DbHelper keeps one connection for the whole test JVM: emptying virusTable makes the next
     * open install the bundled signatures again.
     */
    public static void resetSignatures() {
        com.obvivik.database.VirusDatabase.getInstance(org.robolectric.RuntimeEnvironment.getApplication())
                .openDatabase().delete("virusTable", null, null);
    }

    /** Runs the main looper until done holds (worker threads post to it). */
    public static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }
}
