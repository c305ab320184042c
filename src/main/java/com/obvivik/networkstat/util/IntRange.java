/*
 * Plain mutable holder for an int min and max; nothing enforces min <= max.
 */
package com.obvivik.networkstat.util;

class IntRange {
    public int min;
    public int max;
}
