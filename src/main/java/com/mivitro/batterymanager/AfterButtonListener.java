package com.mivitro.batterymanager;

import android.view.View;

/**
 * Button that is meant to open "after" charge mode selection dialog
 */
class AfterButtonListener implements View.OnClickListener {

    final ChargingModeFragment chargingFragment;

    AfterButtonListener(ChargingModeFragment chargingFragment) {
        this.chargingFragment = chargingFragment;
    }

    @Override
    public void onClick(View v) {
        // Opens the dialog on each click; the button is disabled while the controller is off.
        chargingFragment.showAfterModeDialog(v);
    }
}
