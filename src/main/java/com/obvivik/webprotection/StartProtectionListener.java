/*
 * Click handler that calls startProtection() directly, skipping the accessibility and overlay
 * checks that ProtectionToggleListener makes first.
 */
package com.obvivik.webprotection;

import android.view.View;

class StartProtectionListener implements View.OnClickListener {

    final WebProtectionActivity activity;

    StartProtectionListener(WebProtectionActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        activity.startProtection();
    }
}
