/*
 * Click handler that calls showDetails(9) on the owning MainActivity.
 */
package com.obvivik;

import android.view.View;

class SecondOptionClickListener implements View.OnClickListener {

    final MainActivity activity;

    SecondOptionClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showDetails(9);
    }
}
