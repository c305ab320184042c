/*
 * Forwards every click to MainActivity.showDetails with the fixed index 2, ignoring which view was
 * clicked.
 */
package com.obvivik;

import android.view.View;

/**
 * Click handler that opens section 2 of MainActivity.
 */
class SecondaryOpenCallSmsBlockListener implements View.OnClickListener {
    final MainActivity owner;

    SecondaryOpenCallSmsBlockListener(MainActivity mainActivity) {
        this.owner = mainActivity;
    }

    @Override
    public void onClick(View clickedView) {
        owner.showDetails(2);
    }
}
