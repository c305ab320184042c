package com.obvivik.utils;

import android.content.Context;

import com.obvivik.core.PremiumLauncher;

/** Older name of core.PremiumLauncher: a locked feature sends the user to the purchase screen. */
public class CustomDailog {

    public static void displayDialog(Context context) {
        PremiumLauncher.openPremiumFeatures(context);
    }
}
