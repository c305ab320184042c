package com.obvivik;

import android.view.View;

/**
 * Click handler that opens section 3 of MainActivity.
 */
class OpenSection3Listener implements View.OnClickListener {
    final MainActivity activity;

    OpenSection3Listener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View clickedView) {
        activity.showDetails(3);
    }
}
