/*
 * Forwards a tap on the first mode label to the first mode row through performClick, so both open
 * the same dialog.
 */
package com.mivitro.batterymanager;

import android.view.View;

class FirstModeRowClickListener implements View.OnClickListener {
    final ModeTimeFragment modeFragment;

    FirstModeRowClickListener(final ModeTimeFragment fragment) {
        modeFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        modeFragment.firstModeRow.performClick();
    }
}
