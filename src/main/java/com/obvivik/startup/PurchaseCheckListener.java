/*
 * Turns a purchase query result into stored subscription flags for three product ids. Whenever the
 * one-month or yearly id is present, it also opens MainActivity and finishes the current activity.
 * Nothing runs when result.c() is true. The checks run in a fixed order (one-month, three-month,
 * yearly), and each writes its flags in turn, so later branches overwrite what earlier ones
 * stored.
 */
package com.obvivik.startup;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;

import com.obvivik.MainActivity;
import com.obvivik.activation.ActivationData;

class PurchaseCheckListener implements com.android.a.a.a.d.c 
{
	final ActivationScreen screen;
	
	PurchaseCheckListener(ActivationScreen screen) {
		this.screen = screen;
	}
	
    @Override
    public void a(com.android.a.a.a.h result, com.android.a.a.a.i inventory) 
    {
        if (!result.c())
        {
            boolean oneMonth = inventory.a("one_month_subscription") != null;
            if(oneMonth)
            {
                ActivationScreen.prefsHelper.putBoolean(screen.context, "PREF_ONE_MONTH_SUBSCRIPTION", true);
                NotificationManager mNotificationManager = (NotificationManager) screen.getSystemService(ActivationScreen.NOTIFICATION_SERVICE);
                // Cancels the notification posted under id 2200 before moving to the main screen.
                mNotificationManager.cancel(2200);
                Intent mainActivity = new Intent(screen.context, MainActivity.class);
                mainActivity.putExtra("FROM_BATTERY_SERVICE", false);
                // With clearTop, an existing MainActivity in the task is brought forward and
                // activities above it are closed, rather than a new copy stacking on top.
                if(screen.clearTop) 
                {
                    mainActivity.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
                // The cast below requires screen.context to be an Activity.
                screen.context.startActivity(mainActivity);
                ((Activity)screen.context).finish();
            }
            else
            {
                // With no one-month product, the stored activation status and the promo-key flag
                // decide both flags instead.
                ActivationData data = ActivationData.load(screen);
                ActivationScreen.RequestStatus status = data.getRequestStatus();
                if(status == ActivationScreen.RequestStatus.VALID)
                {
                    // A VALID status sets both flags true only when PREF_ANTIVIRUS_GOOGLE_WITHKEY
                    // was stored true; when the key is absent, the default false clears them.
                    boolean antivirusGoogleWithkey = ActivationScreen.prefsHelper.getBoolean(screen.context, "PREF_ANTIVIRUS_GOOGLE_WITHKEY", false);
                    if(antivirusGoogleWithkey)
                    {
                        ActivationScreen.prefsHelper.putBoolean(screen.context, "PREF_ONE_MONTH_SUBSCRIPTION", true);
                        ActivationScreen.prefsHelper.putBoolean(screen.context, "PREF_GOOGLE_WALLET_PURCHASE", true);
                    }
                    else
                    {
                        ActivationScreen.prefsHelper.putBoolean(screen.context, "PREF_ONE_MONTH_SUBSCRIPTION", false);
                        ActivationScreen.prefsHelper.putBoolean(screen.context, "PREF_GOOGLE_WALLET_PURCHASE", false);
                    }
                }
                else
                {
                    ActivationScreen.prefsHelper.putBoolean(screen.context, "PREF_ONE_MONTH_SUBSCRIPTION", false);
                    ActivationScreen.prefsHelper.putBoolean(screen.context, "PREF_GOOGLE_WALLET_PURCHASE", false);
                }
            }
            
            // Execution continues past finish() above, so these checks still run and write their
            // flags after a one-month hit.
            boolean threeMonth = inventory.a("three_month_subscription") != null;
            // The three-month id only records a flag and never opens MainActivity.
            if(threeMonth)
            {
                ActivationScreen.prefsHelper.putBoolean(screen.context, "PREF_THREE_MONTH_SUBSCRIPTION", true);
            }
            else
            {
                ActivationScreen.prefsHelper.putBoolean(screen.context, "PREF_THREE_MONTH_SUBSCRIPTION", false);
            }
            
            boolean oneYear = inventory.a("yearly_subscription") != null;
            if(oneYear)
            {
                ActivationScreen.prefsHelper.putBoolean(screen.context, "PREF_ONE_YEAR_SUBSCRIPTION", true);
                ActivationScreen.prefsHelper.putBoolean(screen.context, "PREF_GOOGLE_WALLET_PURCHASE", true);
                NotificationManager mNotificationManager = (NotificationManager) screen.getSystemService(ActivationScreen.NOTIFICATION_SERVICE);
                mNotificationManager.cancel(2200);
                Intent mainActivity = new Intent(screen.context, MainActivity.class);
                mainActivity.putExtra("FROM_BATTERY_SERVICE", false);
                if(screen.clearTop) {
                    mainActivity.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
                screen.context.startActivity(mainActivity);
                ((Activity)screen.context).finish();
            }
            else
            {
                // This clears a wallet flag the one-month fallback may have set. For example, a
                // VALID status with PREF_ANTIVIRUS_GOOGLE_WITHKEY true but no yearly product ends
                // with PREF_GOOGLE_WALLET_PURCHASE false.
                ActivationScreen.prefsHelper.putBoolean(screen.context, "PREF_ONE_YEAR_SUBSCRIPTION", false);
                ActivationScreen.prefsHelper.putBoolean(screen.context, "PREF_GOOGLE_WALLET_PURCHASE", false);
            }
        }
    }
}
