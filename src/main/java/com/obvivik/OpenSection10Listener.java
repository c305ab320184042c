package com.obvivik;

import android.view.View;

/**
 * Click handler that opens section 10 of MainActivity.
 */
class OpenSection10Listener implements View.OnClickListener {
    final MainActivity activity;

    OpenSection10Listener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View clickedView) {
        activity.showDetails(10);
    }
}
