/*
 * Null-safe equality: two nulls are equal, and a null first argument never equals a non-null
 * second.
 */
package com.obvivik.networkstat.util;

public class ObjectUtils {

    public static <T> boolean equal(T a, T b) {
        return a == b || (a != null && a.equals(b));
    }
}
