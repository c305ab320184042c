/*
 * Runs on OK in the first-slot mode dialog. It maps firstModeIndex to the stored "time_mode1"
 * value (0 → "default", 1 → "user"), then refreshes both mode labels from storage.
 */
package com.mivitro.batterymanager;

import android.content.DialogInterface;

class FirstModeConfirmListener implements DialogInterface.OnClickListener {
    final ModeTimeFragment modeFragment;

    FirstModeConfirmListener(final ModeTimeFragment fragment) {
        modeFragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any other index writes nothing, so the refresh below shows the previous value.
        if (modeFragment.firstModeIndex == 0) {
            ModeTimeFragment.settings.setString(ModeTimeFragment.context, "time_mode1", "default");
        } else if (modeFragment.firstModeIndex == 1) {
            ModeTimeFragment.settings.setString(ModeTimeFragment.context, "time_mode1", "user");
        }
        modeFragment.updateModeLabels();
    }
}
