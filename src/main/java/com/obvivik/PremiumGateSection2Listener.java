/*
 * Opens details screen 2 when any of three stored subscription flags is set; otherwise the premium
 * flow opens through PremiumLauncher.
 */
package com.obvivik;

import android.view.View;

import com.obvivik.core.PremiumLauncher;

/**
 * If the user has any premium subscription active, navigates directly; otherwise
 * launches the premium features flow.
 */
class PremiumGateSection2Listener implements View.OnClickListener {
    final MainActivity activity;

    PremiumGateSection2Listener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View clickedView) {
        // The || checks short-circuit, so later flags are read only while earlier ones are false,
        // and an absent key counts as false through the default argument.
        boolean hasPremium = activity.preferencesUtils.fechSharedPreferenesBoolean(activity, "PREF_ANTIVIRUS_PLIMUS", false)
                || activity.preferencesUtils.fechSharedPreferenesBoolean(activity, "PREF_ONE_MONTH_SUBSCRIPTION", false)
                || activity.preferencesUtils.fechSharedPreferenesBoolean(activity, "PREF_ONE_YEAR_SUBSCRIPTION", false);
        if (hasPremium) {
            activity.showDetails(2);
        } else {
            PremiumLauncher.openPremiumFeatures(activity);
        }
    }
}
