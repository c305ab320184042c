package com.obvivik;

import android.view.View;

/**
 * Click handler that opens section 0 of MainActivity.
 */
class OpenSection0Listener implements View.OnClickListener {
    final MainActivity activity;

    OpenSection0Listener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View clickedView) {
        activity.showDetails(0);
    }
}
