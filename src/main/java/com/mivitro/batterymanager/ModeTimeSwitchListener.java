/*
 * Keeps the time-switch toggle, its stored "control_mode_time" flag and the four time and mode
 * rows in step: each check change saves the flag and enables the rows only while it is on.
 */
package com.mivitro.batterymanager;

import android.widget.CompoundButton;

class ModeTimeSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final ModeTimeFragment modeFragment;

    ModeTimeSwitchListener(final ModeTimeFragment fragment) {
        modeFragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        ModeTimeFragment.settings.setBoolean(ModeTimeFragment.context, "control_mode_time",isChecked);
        // Mirrors the block in onCreateView; this listener also runs when onCreateView's
        // setChecked restores a stored true.
        if(isChecked)
        {
            modeFragment.firstTimeRow.setEnabled(true);
            modeFragment.firstModeRow.setEnabled(true);
            modeFragment.secondTimeRow.setEnabled(true);
            modeFragment.secondModeRow.setEnabled(true);
        }
        else
        {
            modeFragment.firstTimeRow.setEnabled(false);
            modeFragment.firstModeRow.setEnabled(false);
            modeFragment.secondTimeRow.setEnabled(false);
            modeFragment.secondModeRow.setEnabled(false);
        }
    }
}
