package com.obvivik;

import android.view.View;

/**
 * Click handler that opens section 11 of MainActivity.
 */
class SecondaryOpenSection11Listener implements View.OnClickListener {
    final MainActivity owner;

    SecondaryOpenSection11Listener(MainActivity mainController) {
        this.owner = mainController;
    }

    @Override
    public void onClick(View clickedView) {
        owner.showDetails(11);
    }
}
