package com.obvivik;

import android.view.View;

/**
 * Click handler that always passes option 4 to the controller's selectOption.
 */
class OptionClickListener implements View.OnClickListener {

    final MainActivity controller;

    OptionClickListener(MainActivity controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        controller.showDetails(4);
    }
}
