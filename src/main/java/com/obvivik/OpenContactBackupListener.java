/*
 * Forwards every click to MainActivity.showDetails with the fixed index 4, ignoring which view was
 * clicked.
 */
package com.obvivik;

import android.view.View;

/**
 * Click handler that opens section 4 of MainActivity.
 */
class OpenContactBackupListener implements View.OnClickListener {
    final MainActivity activity;

    OpenContactBackupListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View clickedView) {
        activity.showDetails(4);
    }
}
