/*
 * Click handler that finishes the anti-theft preferences activity, closing that screen.
 */
package com.obvivik.antitheft;

import android.view.View;

class FinishActivityClickListener implements View.OnClickListener {
    final AntiTheftPrefActivity activity;

    FinishActivityClickListener(AntiTheftPrefActivity antiTheftPrefActivity) {
        this.activity = antiTheftPrefActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
