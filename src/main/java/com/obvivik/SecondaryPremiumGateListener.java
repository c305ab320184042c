/*
 * Opens details screen 1 when any of three stored subscription flags is set; otherwise the premium
 * flow opens through PremiumLauncher.
 */
package com.obvivik;

import android.view.View;

import com.obvivik.core.PremiumLauncher;

class SecondaryPremiumGateListener implements View.OnClickListener {
    final MainActivity owner;

    SecondaryPremiumGateListener(MainActivity mainController) {
        this.owner = mainController;
    }

    @Override
    public void onClick(View anchorView) {
        // The checks short-circuit from left to right, and a missing key reads as false.
        if (owner.preferencesUtils.fechSharedPreferenesBoolean(owner, "PREF_ANTIVIRUS_PLIMUS", false)
                || owner.preferencesUtils.fechSharedPreferenesBoolean(owner, "PREF_ONE_MONTH_SUBSCRIPTION", false)
                || owner.preferencesUtils.fechSharedPreferenesBoolean(owner, "PREF_ONE_YEAR_SUBSCRIPTION", false)) {
            owner.showDetails(1);
        } else {
            PremiumLauncher.openPremiumFeatures(owner);
        }
    }
}
