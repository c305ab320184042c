/*
 * Parses a six- or seven-field cron string into one bit set of allowed values per field, then
 * searches forward from a given instant for the first local time whose every field is allowed. The
 * constructor validates and splits the text. field expands each comma item into set bits, and
 * number resolves names and checks ranges. nextTimeAfter walks a Calendar from the largest unit to
 * the smallest. Only one day field is stored, the other stays null, and byDayOfWeek tells
 * dayMatches which one to consult.
 */
package com.obvivik.networkstat.backend.scheduler;

import java.util.BitSet;
import java.util.Calendar;
import java.util.Locale;

/**
 * A Quartz cron expression: seconds, minutes, hours, day of month, month, day of week and an
 * optional year. Fields take *, numbers, names (JAN, MON), ranges a-b, lists a,b and steps x/n.
 * One of day of month and day of week must be "?". Days of week run from 1 (SUN) to 7 (SAT).
 */
public class CronExpression {

    /**
     * Years are a bounded set: a seventh field outside 1970..2199 is rejected, and the search
     * gives up once the year passes 2199.
     */
    private static final int MIN_YEAR = 1970;
    private static final int MAX_YEAR = 2199;
    /**
     * A name's index plus one is its value, so JAN is 1 and DEC is 12, matching the 1..12 month
     * range.
     */
    private static final String[] MONTHS = {"JAN", "FEB", "MAR", "APR", "MAY", "JUN", "JUL",
            "AUG", "SEP", "OCT", "NOV", "DEC"};
    /**
     * SUN maps to 1 and SAT to 7, the same numbering as Calendar.DAY_OF_WEEK, so dayMatches tests
     * the Calendar value directly.
     */
    private static final String[] DAYS = {"SUN", "MON", "TUE", "WED", "THU", "FRI", "SAT"};

    private final BitSet seconds;
    private final BitSet minutes;
    private final BitSet hours;
    private final BitSet daysOfMonth;
    private final BitSet months;
    private final BitSet daysOfWeek;
    private final BitSet years;
    private final boolean byDayOfWeek;

    public CronExpression(String cron) {
        if (cron == null) {
            throw new IllegalArgumentException("No cron expression");
        }
        // Upper-casing lets names match in any case, and splitting on runs of whitespace tolerates
        // extra spaces between fields.
        String[] f = cron.trim().toUpperCase(Locale.US).split("\\s+");
        if (f.length != 6 && f.length != 7) {
            throw new IllegalArgumentException("A cron expression needs 6 or 7 fields: " + cron);
        }
        // Only the exact text '?' counts, so '?' in both day fields or in neither fails the check
        // below.
        boolean noDom = f[3].equals("?");
        boolean noDow = f[5].equals("?");
        if (noDom == noDow) {
            throw new IllegalArgumentException("Exactly one of day of month and day of week must be '?': " + cron);
        }
        seconds = field(f[0], 0, 59, null);
        minutes = field(f[1], 0, 59, null);
        hours = field(f[2], 0, 23, null);
        daysOfMonth = noDom ? null : field(f[3], 1, 31, null);
        months = field(f[4], 1, 12, MONTHS);
        daysOfWeek = noDow ? null : field(f[5], 1, 7, DAYS);
        // A six-field expression allows every year from 1970 to 2199.
        years = field(f.length == 7 ? f[6] : "*", MIN_YEAR, MAX_YEAR, null);
        byDayOfWeek = noDom;
    }

    private static BitSet field(String text, int min, int max, String[] names) {
        BitSet set = new BitSet();
        for (String item : text.split(",")) {
            int step = 1;
            int slash = item.indexOf('/');
            if (slash >= 0) {
                step = number(item.substring(slash + 1), 1, Integer.MAX_VALUE, null);
                item = item.substring(0, slash);
            }
            int from;
            int to;
            if (item.equals("*")) {
                from = min;
                to = max;
            } else {
                int dash = item.indexOf('-');
                from = number(dash < 0 ? item : item.substring(0, dash), min, max, names);
                to = dash < 0 ? (slash >= 0 ? max : from)
                        : number(item.substring(dash + 1), min, max, names);
                if (to < from) {
                    throw new IllegalArgumentException("Bad range: " + item);
                }
            }
            for (int v = from; v <= to; v += step) {
                set.set(v);
            }
        }
        return set;
    }

    /**
     * Names are tried first and return their position plus one with no range check; anything else
     * must parse as an integer within min..max.
     */
    private static int number(String text, int min, int max, String[] names) {
        if (names != null) {
            for (int i = 0; i < names.length; i++) {
                if (names[i].equals(text)) {
                    return i + 1;
                }
            }
        }
        int value;
        try {
            value = Integer.parseInt(text);
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("Bad cron value: " + text);
        }
        if (value < min || value > max) {
            throw new IllegalArgumentException("Cron value out of range: " + text);
        }
        return value;
    }

    private boolean dayMatches(Calendar c) {
        return byDayOfWeek ? daysOfWeek.get(c.get(Calendar.DAY_OF_WEEK))
                : daysOfMonth.get(c.get(Calendar.DAY_OF_MONTH));
    }

    private static void startOfDay(Calendar c) {
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
    }

    /** The first matching time (whole second, local time) after the given time, or -1 if none. */
    public long nextTimeAfter(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.set(Calendar.MILLISECOND, 0);
        // Dropping the milliseconds and adding one second makes the result strictly later than the
        // given time and on a whole second.
        c.add(Calendar.SECOND, 1);
        // Each pass either returns or advances the first field that does not match, largest first,
        // and zeroes the smaller units. The result is -1 when the year passes 2199 or the guard
        // runs out.
        for (int guard = 0; guard < 200000; guard++) {
            int year = c.get(Calendar.YEAR);
            if (year > MAX_YEAR) {
                return -1;
            }
            if (!years.get(year)) {
                // A disallowed year, including any before 1970, jumps to midnight on 1 January of
                // the next year.
                c.set(year + 1, Calendar.JANUARY, 1, 0, 0, 0);
            } else if (!months.get(c.get(Calendar.MONTH) + 1)) {
                // Moving to day 1 before adding a month makes the search resume at the first day
                // of the next month, with the time of day then cleared.
                c.set(Calendar.DAY_OF_MONTH, 1);
                c.add(Calendar.MONTH, 1);
                startOfDay(c);
            } else if (!dayMatches(c)) {
                // Adding a day rolls over month and year ends, so the next pass checks year and
                // month again before the day.
                c.add(Calendar.DAY_OF_MONTH, 1);
                startOfDay(c);
            } else if (!hours.get(c.get(Calendar.HOUR_OF_DAY))) {
                // Adding an hour can cross into the next day, which the next pass rechecks from
                // the year down.
                c.add(Calendar.HOUR_OF_DAY, 1);
                c.set(Calendar.MINUTE, 0);
                c.set(Calendar.SECOND, 0);
            } else if (!minutes.get(c.get(Calendar.MINUTE))) {
                c.add(Calendar.MINUTE, 1);
                c.set(Calendar.SECOND, 0);
            } else if (!seconds.get(c.get(Calendar.SECOND))) {
                c.add(Calendar.SECOND, 1);
            } else {
                return c.getTimeInMillis();
            }
        }
        return -1;
    }
}
