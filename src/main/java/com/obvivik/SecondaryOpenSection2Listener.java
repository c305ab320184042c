package com.obvivik;

import android.view.View;

/**
 * Click handler that opens section 2 of MainActivity.
 */
class SecondaryOpenSection2Listener implements View.OnClickListener {
    final MainActivity owner;

    SecondaryOpenSection2Listener(MainActivity mainController) {
        this.owner = mainController;
    }

    @Override
    public void onClick(View clickedView) {
        owner.showDetails(2);
    }
}
