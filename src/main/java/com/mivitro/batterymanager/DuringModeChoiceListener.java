/*
 * Saves the tapped "during charging" list item under "choose_mode_during" and relabels the
 * fragment's during-mode button right away. Nothing depends on the dialog's OK button.
 */
package com.mivitro.batterymanager;

import android.content.DialogInterface;

import com.maxtotalsecurity.R;

/**
 * Listens to clicks on "during charging" mode choice dialog list items
 */
class DuringModeChoiceListener implements DialogInterface.OnClickListener {

    final ChargingModeFragment chargingFragment;

    DuringModeChoiceListener(ChargingModeFragment chargingFragment) {
        this.chargingFragment = chargingFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Index 0 maps to "0" (default mode) and 1 maps to "1" (my mode). Any other index is
        // ignored, leaving the stored value and the label as they were.
        if (which == 0) {
            // Default mode chosen
            chargingFragment.settings.setString(chargingFragment.context, "choose_mode_during", "0");
            chargingFragment.duringModeButton.setText(chargingFragment.getString(R.string.default_mode));
        } else if (which == 1) {
            // My mode chosen
            chargingFragment.settings.setString(chargingFragment.context, "choose_mode_during", "1");
            chargingFragment.duringModeButton.setText(chargingFragment.getString(R.string.my_mode));
        }
    }
}
