package com.obvivik;

import android.view.View;

/**
 * Click handler that always passes option 9 to the controller's selectOption.
 */
class SecondOptionClickListener implements View.OnClickListener {

    final MainController controller;

    SecondOptionClickListener(MainController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        controller.selectOption(9);
    }
}
