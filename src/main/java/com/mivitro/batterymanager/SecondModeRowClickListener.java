/*
 * Forwards a tap on the second mode label to the second mode row through performClick, so both
 * open the same dialog.
 */
package com.mivitro.batterymanager;

import android.view.View;

class SecondModeRowClickListener implements View.OnClickListener {
    final ModeTimeFragment modeFragment;

    SecondModeRowClickListener(final ModeTimeFragment fragment) {
        modeFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        modeFragment.secondModeRow.performClick();
    }
}
