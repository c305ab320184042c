package com.mivitro.batterymanager;

import android.content.DialogInterface;

/**
 * Listens to click on the "OK" button of the "during charging" mode dialog
 */
class DuringModeOkListener implements DialogInterface.OnClickListener {

    final ChargingModeFragment chargingFragment;

    DuringModeOkListener(ChargingModeFragment chargingFragment) {
        this.chargingFragment = chargingFragment;
    }

    /**
     * Nothing beyond the default dismissal; DuringModeChoiceListener has already saved the chosen
     * row.
     */
    @Override
    public void onClick(DialogInterface arg0, int arg1) {
    }
}
