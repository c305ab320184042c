/*
 * Click handler that finishes the ApplicationPreferences activity it was given, closing that
 * screen.
 */
package com.obvivik.networkstat.ui;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final ApplicationPreferences preferences;

    CancelClickListener(ApplicationPreferences preferences) {
        this.preferences = preferences;
    }

    @Override
    public void onClick(View v) {
        preferences.finish();
    }
}
