package com.obvivik;

import android.view.View;

/**
 * Click handler that opens section 6 of MainActivity.
 */
class SecondaryOpenSection6Listener implements View.OnClickListener {
    final MainActivity owner;

    SecondaryOpenSection6Listener(MainActivity mainController) {
        this.owner = mainController;
    }

    @Override
    public void onClick(View clickedView) {
        owner.showDetails(6);
    }
}
