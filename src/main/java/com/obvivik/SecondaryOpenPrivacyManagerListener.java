/*
 * Forwards every click to MainActivity.showDetails with the fixed index 10, ignoring which view
 * was clicked.
 */
package com.obvivik;

import android.view.View;

/**
 * Click handler that opens section 10 of MainActivity.
 */
class SecondaryOpenPrivacyManagerListener implements View.OnClickListener {
    final MainActivity owner;

    SecondaryOpenPrivacyManagerListener(MainActivity mainActivity) {
        this.owner = mainActivity;
    }

    @Override
    public void onClick(View clickedView) {
        owner.showDetails(10);
    }
}
