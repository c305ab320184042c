/*
 * Forwards every click to MainActivity.showDetails with the fixed index 11, whatever view was
 * clicked.
 */
package com.obvivik;

import android.view.View;

/**
 * Click handler that opens section 11 of MainActivity.
 */
class OpenGamerModeListener implements View.OnClickListener {
    final MainActivity activity;

    OpenGamerModeListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View clickedView) {
        activity.showDetails(11);
    }
}
