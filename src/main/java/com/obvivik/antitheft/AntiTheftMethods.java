/*
 * Static pass-through under the names the main screen uses. Each method calls the AlarmSmsHelper
 * method of the same name with unchanged arguments and adds no logic of its own.
 */
package com.obvivik.antitheft;

import android.content.Context;

/**
 * The main screen's name for the anti-theft helper: every member hands on to AlarmSmsHelper.
 */
public class AntiTheftMethods {

    public static void antitheftnotification(Context context, String message) {
        AlarmSmsHelper.antitheftnotification(context, message);
    }

    public static void notification(Context context, String message) {
        AlarmSmsHelper.notification(context, message);
    }

    /**
     * An action of 1 sets AlarmSmsHelper.databaseLoaded to false; 0 or any other value sets it to
     * true.
     */
    public static void LoadUnloadDatabase(int action) {
        AlarmSmsHelper.LoadUnloadDatabase(action);
    }

    public static void wipeMemoryCard() {
        AlarmSmsHelper.wipeMemoryCard();
    }

    public static void Lock(Context context) {
        AlarmSmsHelper.Lock(context);
    }
}
