/*
 * Records the row tapped in the second-slot mode dialog into secondModeIndex; nothing is saved
 * until SecondModeConfirmListener runs on OK.
 */
package com.mivitro.batterymanager;

import android.content.DialogInterface;

class SecondModeChoiceListener implements DialogInterface.OnClickListener {
    final ModeTimeFragment modeFragment;

    SecondModeChoiceListener(final ModeTimeFragment fragment) {
        modeFragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        modeFragment.secondModeIndex = which;
    }
}
