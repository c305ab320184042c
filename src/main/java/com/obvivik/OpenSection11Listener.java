package com.obvivik;

import android.view.View;

/**
 * Click handler that opens section 11 of MainActivity.
 */
class OpenSection11Listener implements View.OnClickListener {
    final MainActivity activity;

    OpenSection11Listener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View clickedView) {
        activity.showDetails(11);
    }
}
