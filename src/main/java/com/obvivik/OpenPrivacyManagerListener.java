/*
 * Forwards every click to MainActivity.showDetails with the fixed index 10, ignoring which view
 * was clicked.
 */
package com.obvivik;

import android.view.View;

/**
 * Click handler that opens section 10 of MainActivity.
 */
class OpenPrivacyManagerListener implements View.OnClickListener {
    final MainActivity activity;

    OpenPrivacyManagerListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View clickedView) {
        activity.showDetails(10);
    }
}
