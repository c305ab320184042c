package com.mivitro.batterymanager;

import android.view.View;

/**
 * Button that is meant to open "during" charge mode selection dialog
 */
class DuringButtonListener implements View.OnClickListener {

    final ChargingModeFragment chargingFragment;

    DuringButtonListener(ChargingModeFragment chargingFragment) {
        this.chargingFragment = chargingFragment;
    }

    @Override
    public void onClick(View v) {
       // Opens the dialog on each click; the button is disabled while the controller is off.
       chargingFragment.showDuringModeDialog(v);
    }
}
