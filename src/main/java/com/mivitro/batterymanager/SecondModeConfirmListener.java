/*
 * Runs on OK in the second-slot mode dialog. It maps secondModeIndex to the stored "time_mode2"
 * value (0 → "default", 1 → "user"), then refreshes both mode labels from storage.
 */
package com.mivitro.batterymanager;

import android.content.DialogInterface;

class SecondModeConfirmListener implements DialogInterface.OnClickListener {
    final ModeTimeFragment modeFragment;

    SecondModeConfirmListener(final ModeTimeFragment fragment) {
        modeFragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any other index writes nothing, so the refresh below shows the previous value.
        if (modeFragment.secondModeIndex == 0) {
            ModeTimeFragment.settings.setString(ModeTimeFragment.context, "time_mode2", "default");
        } else if (modeFragment.secondModeIndex == 1) {
            ModeTimeFragment.settings.setString(ModeTimeFragment.context, "time_mode2", "user");
        }
        modeFragment.updateModeLabels();
    }
}
