package com.obvivik;

import android.view.View;

/**
 * Click handler that opens section 2 of MainController.
 */
class SecondaryOpenSection2Listener implements View.OnClickListener {
    final MainController owner;

    SecondaryOpenSection2Listener(MainController mainController) {
        this.owner = mainController;
    }

    @Override
    public void onClick(View clickedView) {
        owner.openSection(2);
    }
}
