/*
 * Reads the usage-warning thresholds and the update interval from the default shared preferences,
 * where they are stored as strings and parsed on each call.
 */
package com.obvivik.networkstat.backend;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class UsagePreferences {

    /**
     * Kept as a string because update_interval is stored as text and parsed to a long on read.
     */
    public static final String DEFAULT_UPDATE_INTERVAL = Long.toString(60000L);

    public static int getMediumThreshold(Context ctx) {
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(ctx);
        // Returns 75 when the key is absent; a stored non-numeric string makes parseInt throw
        // NumberFormatException.
        return Integer.parseInt(prefs.getString("usage_threshold_medium", "75"));
    }

    public static int getHighThreshold(Context ctx) {
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(ctx);
        return Integer.parseInt(prefs.getString("usage_threshold_high", "90"));
    }

    public static long getUpdateInterval(Context ctx) {
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(ctx);
        return Long.parseLong(prefs.getString("update_interval",
                DEFAULT_UPDATE_INTERVAL));
    }
}
