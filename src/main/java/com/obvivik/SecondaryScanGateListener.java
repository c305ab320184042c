/*
 * Opens details screen 8 for subscribers, unless a scan is running, in which case it shows the
 * stop-scan toast instead. Non-subscribers get the MaxPremiumFeatures activity.
 */
package com.obvivik;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.obvivik.inAppbilling.MaxPremiumFeatures;
import com.maxtotalsecurity.R;

class SecondaryScanGateListener implements View.OnClickListener {
    final MainActivity owner;

    SecondaryScanGateListener(MainActivity mainController) {
        this.owner = mainController;
    }

    @Override
    public void onClick(View anchorView) {
        // The running-scan check returns first, so nothing opens while PREFS_CURRENT_SCAN_RUNNING
        // is true, whether the user is subscribed or not.
        if (owner.preferencesUtils.fechSharedPreferenesBoolean(owner, "PREFS_CURRENT_SCAN_RUNNING", false)) {
            Toast.makeText(owner,
                    owner.getString(R.string.stopscan_toast),
                    Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        if (owner.preferencesUtils.fechSharedPreferenesBoolean(owner, "PREF_ANTIVIRUS_PLIMUS", false)
                || owner.preferencesUtils.fechSharedPreferenesBoolean(owner, "PREF_ONE_MONTH_SUBSCRIPTION", false)
                || owner.preferencesUtils.fechSharedPreferenesBoolean(owner, "PREF_ONE_YEAR_SUBSCRIPTION", false)) {
            owner.showDetails(8);
        } else {
            // Unlike the other gates, this starts MaxPremiumFeatures directly instead of calling
            // PremiumLauncher.
            Intent intent = new Intent(owner, MaxPremiumFeatures.class);
            owner.startActivity(intent);
        }
    }
}
