/*
 * Test helpers shared by the networkstat tests. They write a fake device counter file and point
 * TrafficCounters at it, insert interface rows through NetStatProvider, and read rows or single
 * columns back through the content resolver.
 */
package com.obvivik.networkstat;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.obvivik.networkstat.backend.NetStatProvider;
import com.obvivik.networkstat.backend.TrafficCounters;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/** Device counter files and interface rows made for the tests. */
final class NetStatTestSupport {

    private NetStatTestSupport() {
    }

    /** Points the counter reader at a /proc/net/dev-style file with "name rx tx" triples. */
    static void deviceCounters(Object... nameRxTx) throws IOException {
        // Each call makes a new temporary file, which is removed when the JVM exits.
        File file = File.createTempFile("netdev", ".txt");
        file.deleteOnExit();
        StringBuilder text = new StringBuilder("Inter-|   Receive |  Transmit\n face |bytes packets|bytes\n");
        // Arguments are read three at a time; a count that is not a multiple of three throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < nameRxTx.length; i += 3) {
            // Received bytes go in the first number after the colon and sent bytes in the ninth,
            // e.g. wlan0, 5000, 2000 gives "wlan0: 5000 10 0 0 0 0 0 0 2000 5 0 0 0 0 0 0".
            text.append(String.format("  %s: %d 10 0 0 0 0 0 0 %d 5 0 0 0 0 0 0\n",
                    nameRxTx[i], nameRxTx[i + 1], nameRxTx[i + 2]));
        }
        try (FileWriter out = new FileWriter(file)) {
            out.write(text.toString());
        }
        // The source is static, so it stays in force for every later read until another call
        // replaces it.
        TrafficCounters.source = file;
    }

    static Uri row(Context context, String name, long rx, long tx, long limit) {
        ContentValues v = new ContentValues();
        v.put(NetStatProvider.INTERFACE, name);
        v.put(NetStatProvider.BYTES_RECEIVED, rx);
        v.put(NetStatProvider.BYTES_SENT, tx);
        v.put(NetStatProvider.LIMIT, limit);
        return context.getContentResolver().insert(NetStatProvider.CONTENT_URI, v);
    }

    static Uri rowOf(Context context, String name) {
        try (Cursor c = context.getContentResolver().query(NetStatProvider.CONTENT_URI,
                new String[]{NetStatProvider.ID}, NetStatProvider.INTERFACE + "=?", new String[]{name}, null)) {
            // Returns null when no row has that interface name.
            return c.moveToFirst() ? ContentUris.withAppendedId(NetStatProvider.CONTENT_URI, c.getLong(0)) : null;
        }
    }

    static String column(Context context, Uri row, String column) {
        try (Cursor c = context.getContentResolver().query(row, new String[]{column}, null, null, null)) {
            c.moveToFirst();
            // Values come back as strings, so tests compare numbers as text such as "0".
            return c.getString(0);
        }
    }
}
