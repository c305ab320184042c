/*
 * Forwards every click to MainActivity.showDetails with the fixed index 0, whatever view was
 * clicked.
 */
package com.obvivik;

import android.view.View;

/**
 * Click handler that opens section 0 of MainActivity.
 */
class OpenAntivirusListener implements View.OnClickListener {
    final MainActivity activity;

    OpenAntivirusListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View clickedView) {
        activity.showDetails(0);
    }
}
