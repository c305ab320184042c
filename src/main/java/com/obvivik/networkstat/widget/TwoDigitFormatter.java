/*
 * Formats picker values with at least two digits, so 5 gives "05" and 123 stays "123", reusing one
 * buffer, formatter and argument array on every call.
 */
package com.obvivik.networkstat.widget;

import java.util.Formatter;

/**
 * Formatting helper class.
 */
final class TwoDigitFormatter implements NumberPicker.ValueFormatter {

    final StringBuilder buffer = new StringBuilder();

    final Formatter formatter = new Formatter(buffer);

    final Object[] formatArgs = new Object[1];

    /*
     * (non-Javadoc)
     * @see com.obvivik.networkstat.widget.NumberPicker.ValueFormatter#format(int)
     */
    @Override
    public String format(int value) {
        formatArgs[0] = value;
        // The formatter appends to this buffer, so without clearing it, 5 then 7 would yield
        // "0507".
        buffer.delete(0, buffer.length());
        formatter.format("%02d", formatArgs);
        return formatter.toString();
    }
}
