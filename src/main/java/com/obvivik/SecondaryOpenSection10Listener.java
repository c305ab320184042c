package com.obvivik;

import android.view.View;

/**
 * Click handler that opens section 10 of MainController.
 */
class SecondaryOpenSection10Listener implements View.OnClickListener {
    final MainController owner;

    SecondaryOpenSection10Listener(MainController mainController) {
        this.owner = mainController;
    }

    @Override
    public void onClick(View clickedView) {
        owner.openSection(10);
    }
}
