/*
 * Opens the first-slot mode choice dialog when the first mode row is tapped, passing the tapped
 * view on to showFirstModeDialog.
 */
package com.mivitro.batterymanager;

import android.view.View;

class FirstModeDialogClickListener implements View.OnClickListener {
    final ModeTimeFragment modeFragment;

    FirstModeDialogClickListener(final ModeTimeFragment fragment) {
        modeFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        modeFragment.showFirstModeDialog(v);
    }
}
