package com.obvivik;

import android.view.View;

import com.obvivik.core.PremiumLauncher;

class SecondaryPremiumGateListener implements View.OnClickListener {
    final MainController owner;

    SecondaryPremiumGateListener(MainController mainController) {
        this.owner = mainController;
    }

    @Override
    public void onClick(View anchorView) {
        // Any one of the three flags opens section 1; with none set, the premium features flow
        // opens.
        if (owner.prefs.getFlag(owner.context, "PREF_ANTIVIRUS_PLIMUS", false)
                || owner.prefs.getFlag(owner.context, "PREF_ONE_MONTH_SUBSCRIPTION", false)
                || owner.prefs.getFlag(owner.context, "PREF_ONE_YEAR_SUBSCRIPTION", false)) {
            owner.openSection(1);
        } else {
            PremiumLauncher.openPremiumFeatures(owner.context);
        }
    }
}
