/*
 * Handles the outcome of a subscription purchase for MaxPremiumFeatures. It does nothing when
 * billingHelper is null, and when result.c() is true it only dismisses the progress indicator.
 * Otherwise it dismisses progress and stores the preference flag that matches purchase.b(). For
 * either known id it also cancels notification 2200. It then shows a stop-scan toast or returns to
 * MainActivity.
 */
package com.obvivik.inAppbilling;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.obvivik.MainActivity;
import com.maxtotalsecurity.R;

class PurchaseResultListener implements com.android.a.a.a.d.a_2 {
    final MaxPremiumFeatures features;

    PurchaseResultListener(MaxPremiumFeatures maxPremiumFeatures) {
        features = maxPremiumFeatures;
    }

    @Override
    public void a(com.android.a.a.a.h result, com.android.a.a.a.j purchase) {
        if (features.billingHelper == null) {
            return;
        }

        if (result.c()) {
            features.dismissProgress();
            return;
        }

        features.dismissProgress();
        // Only these two strings are matched. Any other value of purchase.b() sets no flag and
        // leaves notification 2200 in place, but the toast or navigation step below still runs.
        if (purchase.b().equals("one_month_subscription")) {
            features.prefHelper.setBoolean(features.context,
                    "PREF_ONE_MONTH_SUBSCRIPTION", true);
            NotificationManager NM = (NotificationManager) features.getSystemService(Context.NOTIFICATION_SERVICE);
            NM.cancel(2200);
        } else if (purchase.b().equals("yearly_subscription")) {
            features.prefHelper.setBoolean(features.context,
                    "PREF_ONE_YEAR_SUBSCRIPTION", true);
            NotificationManager NM = (NotificationManager) features.getSystemService(Context.NOTIFICATION_SERVICE);
            NM.cancel(2200);
        }


        // While a scan is marked as running, only a toast is shown and MainActivity is not
        // started.
        if (features.prefHelper.getBoolean(features.context,
                "PREFS_CURRENT_SCAN_RUNNING", false)) {
            Toast toast = Toast.makeText(features.context, features.getString(R.string.stopscan_toast),
                    Toast.LENGTH_SHORT);
            toast.show();
        } else {
            Intent iii = new Intent(features.getApplicationContext(), MainActivity.class);
            // CLEAR_TOP brings back an existing MainActivity and closes the activities above it.
            iii.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            iii.putExtra("FROM_BATTERY_SERVICE", false);
            features.startActivity(iii);
        }
    }
}
