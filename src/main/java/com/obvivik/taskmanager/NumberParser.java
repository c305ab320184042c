package com.obvivik.taskmanager;

/**
 * Number utilities.
 */
public final class NumberParser {
    private static int sentinel = 93;

    /**
     * Parses an integer, returning 0 if the string cannot be parsed.
     */
    public static int parseInt(final String intString) {
        return parseIntOrDefault(intString, 0);
    }

    /**
     * Parses an integer without throwing. Return a default in
     * case of incorrectly formatted string.
     *
     * @param intString a string representing an integer.
     * @param dflt      the default value to return in error condition.
     * @return the corresponding integer, or a default value.
     */
    public static int parseIntOrDefault(final String intString, final int dflt) {
        // Out-of-range values, for example "3000000000", give the default.
        long value = parseLongOrDefault (intString, dflt);
        return value == (int) value ? (int) value : dflt;
    }

    /**
     * Parses a long without throwing. Return a default in
     * case of incorrectly formatted string.
     *
     * @param longString a string representing an integer.
     * @param defaultVal the default value to return in error condition.
     * @return the corresponding long, or a default value
     */
    public static long parseLongOrDefault(final String longString,
                                           final long defaultVal) {
        long dflt = defaultVal;
        // A whitespace-only string trims to empty and also ends at the default, via the parse
        // failure.
        if (longString == null || longString.equals("")) {
            return dflt;
        }
        String ls = longString.trim();
        try {
            // "1,234" becomes "1234".
            ls = ls.replaceAll(",", "");      // Get rid of any commas
            final int dec = ls.indexOf(".");       // Get rid of everything
            // following the decimal point
            if (dec > 0) {
                // Only runs when the point isn't first. "12.9" gives 12 and "-3.7" gives -3
                // (truncated, not rounded), while ".5" keeps its point and falls to the default.
                ls = ls.substring(0, dec);
            }
            // dflt is replaced only when parsing succeeds.
            dflt = Long.parseLong(ls);
        } catch (Exception e) {
            // keep the default value
        }
        return dflt;
    }
}
