package com.obvivik;

import android.view.View;

/**
 * Click handler that opens section 11 of MainController.
 */
class SecondaryOpenSection11Listener implements View.OnClickListener {
    final MainController owner;

    SecondaryOpenSection11Listener(MainController mainController) {
        this.owner = mainController;
    }

    @Override
    public void onClick(View clickedView) {
        owner.openSection(11);
    }
}
