package com.obvivik;

import android.view.View;

/**
 * Click handler that always passes option 9 to the controller's selectOption.
 */
class SecondOptionClickListener implements View.OnClickListener {

    final MainActivity controller;

    SecondOptionClickListener(MainActivity controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        controller.showDetails(9);
    }
}
