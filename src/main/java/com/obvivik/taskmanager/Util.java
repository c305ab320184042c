package com.obvivik.taskmanager;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Screen helpers for the task manager.
 */
public class Util {

    /**
     * True on large and extra-large screens (tablets), where the main screen shows two panes.
     */
    public static boolean isLargeScreen(Context context) {
        int size = context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
