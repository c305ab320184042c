package com.obvivik.webprotection;

import android.view.View;

import com.obvivik.core.AppUtils;

class ProtectionToggleListener implements  View.OnClickListener {

    final WebProtectionActivity activity;

    ProtectionToggleListener(WebProtectionActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        // Protection starts only when accessibility is already enabled; otherwise the setup dialog
        // is shown instead.
        if (AppUtils.isAccessibilityEnabled(activity.context)) {

            activity.startProtection();
        } else {

            activity.showSetupDialog();
        }
    }
}
