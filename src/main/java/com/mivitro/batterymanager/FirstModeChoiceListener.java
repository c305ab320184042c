/*
 * Records the row tapped in the first-slot mode dialog into firstModeIndex; nothing is saved until
 * FirstModeConfirmListener runs on OK.
 */
package com.mivitro.batterymanager;

import android.content.DialogInterface;

class FirstModeChoiceListener implements DialogInterface.OnClickListener {
    final ModeTimeFragment modeFragment;

    FirstModeChoiceListener(final ModeTimeFragment fragment) {
        modeFragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        modeFragment.firstModeIndex = which;
    }
}
