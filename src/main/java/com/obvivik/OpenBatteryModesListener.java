/*
 * Forwards every click to MainActivity.showDetails with the fixed index 9, ignoring which view was
 * clicked.
 */
package com.obvivik;

import android.view.View;

/**
 * Click handler that opens section 9 of MainActivity.
 */
class OpenBatteryModesListener implements View.OnClickListener {
    final MainActivity activity;

    OpenBatteryModesListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View clickedView) {
        activity.showDetails(9);
    }
}
