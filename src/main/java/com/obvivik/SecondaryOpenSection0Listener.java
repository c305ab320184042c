package com.obvivik;

import android.view.View;

/**
 * Click handler that opens section 0 of MainController.
 */
class SecondaryOpenSection0Listener implements View.OnClickListener {
    final MainController owner;

    SecondaryOpenSection0Listener(MainController mainController) {
        this.owner = mainController;
    }

    @Override
    public void onClick(View clickedView) {
        owner.openSection(0);
    }
}
