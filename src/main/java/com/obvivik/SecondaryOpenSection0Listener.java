package com.obvivik;

import android.view.View;

/**
 * Click handler that opens section 0 of MainActivity.
 */
class SecondaryOpenSection0Listener implements View.OnClickListener {
    final MainActivity owner;

    SecondaryOpenSection0Listener(MainActivity mainController) {
        this.owner = mainController;
    }

    @Override
    public void onClick(View clickedView) {
        owner.showDetails(0);
    }
}
