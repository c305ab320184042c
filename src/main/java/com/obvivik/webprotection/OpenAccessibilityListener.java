/*
 * Click handler that opens the system Accessibility settings from SetupActivity with request code
 * 171, which keeps that result apart from the overlay request's 101.
 */
package com.obvivik.webprotection;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

class OpenAccessibilityListener implements View.OnClickListener {

    final SetupActivity activity;

    OpenAccessibilityListener(SetupActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
        activity.startActivityForResult(intent, 171);
    }
}
