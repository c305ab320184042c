/*
 * Forwards every click to MainActivity.showDetails with the fixed index 3, ignoring which view was
 * clicked.
 */
package com.obvivik;

import android.view.View;

/**
 * Click handler that opens section 3 of MainActivity.
 */
class OpenNetworkStatsListener implements View.OnClickListener {
    final MainActivity activity;

    OpenNetworkStatsListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View clickedView) {
        activity.showDetails(3);
    }
}
