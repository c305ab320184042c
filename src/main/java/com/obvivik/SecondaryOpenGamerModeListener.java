/*
 * Forwards every click to MainActivity.showDetails with the fixed index 11, ignoring which view
 * was clicked.
 */
package com.obvivik;

import android.view.View;

/**
 * Click handler that opens section 11 of MainActivity.
 */
class SecondaryOpenGamerModeListener implements View.OnClickListener {
    final MainActivity owner;

    SecondaryOpenGamerModeListener(MainActivity mainActivity) {
        this.owner = mainActivity;
    }

    @Override
    public void onClick(View clickedView) {
        owner.showDetails(11);
    }
}
