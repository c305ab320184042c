/*
 * Forwards every click to MainActivity.showDetails with the fixed index 6, ignoring which view was
 * clicked.
 */
package com.obvivik;

import android.view.View;

/**
 * Click handler that opens section 6 of MainActivity.
 */
class SecondaryOpenSystemOptimizerListener implements View.OnClickListener {
    final MainActivity owner;

    SecondaryOpenSystemOptimizerListener(MainActivity mainActivity) {
        this.owner = mainActivity;
    }

    @Override
    public void onClick(View clickedView) {
        owner.showDetails(6);
    }
}
