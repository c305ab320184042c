/*
 * Checks CronExpression against fixed calendar times: nextTimeAfter must return the first matching
 * time strictly after the given one, or -1 when none is left, and the constructor must throw
 * IllegalArgumentException for malformed text.
 */
package com.obvivik.networkstat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.obvivik.networkstat.backend.scheduler.CronExpression;

import org.junit.Test;

import java.util.GregorianCalendar;

public class CronExpressionTest {

    /**
     * GregorianCalendar months start at zero, so callers pass 1 for January; times are in the
     * default time zone, the same zone the expected values are built in.
     */
    private static long at(int y, int mon, int d, int h, int min, int s) {
        return new GregorianCalendar(y, mon - 1, d, h, min, s).getTimeInMillis();
    }

    @Test
    public void nextTimesFollowQuartzFields() {
        long noon = at(2025, 1, 15, 12, 0, 0);
        assertEquals(at(2025, 1, 16, 0, 0, 0), new CronExpression("0 0 0 * * ? *").nextTimeAfter(noon));
        // day 31 skips February
        assertEquals(at(2025, 3, 31, 0, 0, 0), new CronExpression("0 0 0 31 * ? *").nextTimeAfter(at(2025, 2, 1, 0, 0, 0)));
        // day of week 2 = Monday; 2025-01-15 is a Wednesday
        assertEquals(at(2025, 1, 20, 8, 30, 0), new CronExpression("0 30 8 ? * MON").nextTimeAfter(noon));
        // Starting from exactly 12:00, the next quarter hour is 12:15, not 12:00 itself.
        assertEquals(at(2025, 1, 15, 12, 15, 0), new CronExpression("0 0/15 * * * ?").nextTimeAfter(noon));
        // Year 2020 is already past, so no time remains.
        assertEquals(-1, new CronExpression("0 0 0 1 1 ? 2020").nextTimeAfter(noon));
    }

    @Test
    public void malformedExpressionsAreRefused() {
        // Null, too few fields, '*' or '?' in both day fields, minute 61 and a non-number all
        // fail.
        for (String bad : new String[]{null, "0 0 0 * *", "0 0 0 * * *", "0 0 0 ? * ?", "0 61 0 * * ?", "0 0 0 x * ?"}) {
            try {
                new CronExpression(bad);
                fail(bad);
            } catch (IllegalArgumentException expected) {
                // refused
            }
        }
    }
}
