/*
 * Starts MaxPremiumFeatures from any Context, adding FLAG_ACTIVITY_NEW_TASK when the context is
 * not an Activity, as Android requires for such starts.
 */
package com.obvivik.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.obvivik.inAppbilling.MaxPremiumFeatures;

/** Opens the premium purchase screen. */
public class PremiumLauncher {

    public static void openPremiumFeatures(Context context) {
        Intent intent = new Intent(context, MaxPremiumFeatures.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
