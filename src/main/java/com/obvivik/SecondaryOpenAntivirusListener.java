/*
 * Forwards every click to MainActivity.showDetails with the fixed index 0, ignoring which view was
 * clicked.
 */
package com.obvivik;

import android.view.View;

/**
 * Click handler that opens section 0 of MainActivity.
 */
class SecondaryOpenAntivirusListener implements View.OnClickListener {
    final MainActivity owner;

    SecondaryOpenAntivirusListener(MainActivity mainActivity) {
        this.owner = mainActivity;
    }

    @Override
    public void onClick(View clickedView) {
        owner.showDetails(0);
    }
}
