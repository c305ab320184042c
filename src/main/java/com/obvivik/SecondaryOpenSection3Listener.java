package com.obvivik;

import android.view.View;

/**
 * Click handler that opens section 3 of MainController.
 */
class SecondaryOpenSection3Listener implements View.OnClickListener {
    final MainController owner;

    SecondaryOpenSection3Listener(MainController mainController) {
        this.owner = mainController;
    }

    @Override
    public void onClick(View clickedView) {
        owner.openSection(3);
    }
}
