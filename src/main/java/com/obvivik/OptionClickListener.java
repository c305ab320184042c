/*
 * Click handler that calls showDetails(4) on the owning MainActivity.
 */
package com.obvivik;

import android.view.View;

class OptionClickListener implements View.OnClickListener {

    final MainActivity activity;

    OptionClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showDetails(4);
    }
}
