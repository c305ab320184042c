/*
 * The OK button of the "after charging" dialog does nothing itself, because the choice is already
 * saved when a list item is tapped.
 */
package com.mivitro.batterymanager;

import android.content.DialogInterface;

/**
 * "After charging" button listeners
 */

class AfterModeOkListener implements DialogInterface.OnClickListener {

    final ChargingModeFragment chargingFragment;

    AfterModeOkListener(ChargingModeFragment chargingFragment) {
        this.chargingFragment = chargingFragment;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
    }
}
