/*
 * Opens the second-slot mode choice dialog when the second mode row is tapped, passing the tapped
 * view on to showSecondModeDialog.
 */
package com.mivitro.batterymanager;

import android.view.View;

class SecondModeDialogClickListener implements View.OnClickListener {
    final ModeTimeFragment modeFragment;

    SecondModeDialogClickListener(final ModeTimeFragment fragment) {
        modeFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        modeFragment.showSecondModeDialog(v);
    }
}
