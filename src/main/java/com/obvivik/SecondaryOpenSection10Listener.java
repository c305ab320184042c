package com.obvivik;

import android.view.View;

/**
 * Click handler that opens section 10 of MainActivity.
 */
class SecondaryOpenSection10Listener implements View.OnClickListener {
    final MainActivity owner;

    SecondaryOpenSection10Listener(MainActivity mainController) {
        this.owner = mainController;
    }

    @Override
    public void onClick(View clickedView) {
        owner.showDetails(10);
    }
}
