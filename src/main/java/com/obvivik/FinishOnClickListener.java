/*
 * Closes the settings activity by calling finish on it whenever the clicked view fires.
 */
package com.obvivik;

import android.view.View;

class FinishOnClickListener implements View.OnClickListener {
    final MainSettingsPrefActivity activity;

    FinishOnClickListener(MainSettingsPrefActivity mainSettingsPrefActivity) {
        this.activity = mainSettingsPrefActivity;
    }

    @Override
    public void onClick(View anchorView) {
        activity.finish();
    }
}
