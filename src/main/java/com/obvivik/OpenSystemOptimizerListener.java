/*
 * Forwards every click to MainActivity.showDetails with the fixed index 6, ignoring which view was
 * clicked.
 */
package com.obvivik;

import android.view.View;

/**
 * Click handler that opens section 6 of MainActivity.
 */
class OpenSystemOptimizerListener implements View.OnClickListener {
    final MainActivity activity;

    OpenSystemOptimizerListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View clickedView) {
        activity.showDetails(6);
    }
}
