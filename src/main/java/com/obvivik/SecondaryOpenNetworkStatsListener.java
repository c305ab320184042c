/*
 * Forwards every click to MainActivity.showDetails with the fixed index 3, ignoring which view was
 * clicked.
 */
package com.obvivik;

import android.view.View;

/**
 * Click handler that opens section 3 of MainActivity.
 */
class SecondaryOpenNetworkStatsListener implements View.OnClickListener {
    final MainActivity owner;

    SecondaryOpenNetworkStatsListener(MainActivity mainActivity) {
        this.owner = mainActivity;
    }

    @Override
    public void onClick(View clickedView) {
        owner.showDetails(3);
    }
}
