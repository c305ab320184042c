package com.obvivik;

import android.view.View;

/**
 * Click handler that opens section 3 of MainActivity.
 */
class SecondaryOpenSection3Listener implements View.OnClickListener {
    final MainActivity owner;

    SecondaryOpenSection3Listener(MainActivity mainController) {
        this.owner = mainController;
    }

    @Override
    public void onClick(View clickedView) {
        owner.showDetails(3);
    }
}
