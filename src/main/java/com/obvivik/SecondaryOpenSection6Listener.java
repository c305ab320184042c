package com.obvivik;

import android.view.View;

/**
 * Click handler that opens section 6 of MainController.
 */
class SecondaryOpenSection6Listener implements View.OnClickListener {
    final MainController owner;

    SecondaryOpenSection6Listener(MainController mainController) {
        this.owner = mainController;
    }

    @Override
    public void onClick(View clickedView) {
        owner.openSection(6);
    }
}
