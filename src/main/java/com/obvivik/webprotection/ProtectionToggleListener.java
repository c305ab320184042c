package com.obvivik.webprotection;

import android.view.View;

import com.obvivik.core.AppUtils;
import com.obvivik.taskmanager.OverlayPermissionChecker;

class ProtectionToggleListener implements  View.OnClickListener {

    final WebProtectionActivity activity;

    ProtectionToggleListener(WebProtectionActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        // Protection starts only when the overlay permission and accessibility are already there;
        // otherwise the setup steps are shown instead.
        if (AppUtils.isAccessibilityEnabled(activity.context) && OverlayPermissionChecker.hasPermission(activity)) {

            activity.startProtection();
        } else {

            activity.openSetup();
        }
    }
}
