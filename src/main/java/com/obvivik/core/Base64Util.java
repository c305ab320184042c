package com.obvivik.core;

import android.util.Base64;

/** Base64 text of bytes, as the vendor web service expects its parameters. */
public class Base64Util {

    public static String encode(byte[] input, int flags) {
        return Base64.encodeToString(input, flags);
    }
}
