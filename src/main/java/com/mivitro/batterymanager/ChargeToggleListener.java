/*
 * Persists the charging-control switch under "control_mode_charged". It then enables or disables
 * both mode buttons and both status layouts to match, the same rule ChargingModeFragment applies
 * on creation from that key.
 */
package com.mivitro.batterymanager;

import android.widget.CompoundButton;

/**
 * Switch that turns on and off the functionality of controlling phone's behaviour while charging
 * Is part of charging mode UI
 */
class ChargeToggleListener implements CompoundButton.OnCheckedChangeListener {

    final ChargingModeFragment chargingFragment;

    ChargeToggleListener(ChargingModeFragment chargingFragment) {
        this.chargingFragment = chargingFragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton v, boolean turnedOn) {
        // The state is written before the views change, so the next onCreateView reads it back and
        // starts the widgets in the same enabled state.
        chargingFragment.settings.setBoolean(chargingFragment.context, "control_mode_charged", turnedOn);

        if (turnedOn) {
            chargingFragment.duringModeButton.setEnabled(true);
            chargingFragment.afterModeButton.setEnabled(true);
            chargingFragment.duringChargeStatus.setEnabled(true);
            chargingFragment.afterChargeStatus.setEnabled(true);
        } else {
            chargingFragment.duringModeButton.setEnabled(false);
            chargingFragment.afterModeButton.setEnabled(false);
            chargingFragment.duringChargeStatus.setEnabled(false);
            chargingFragment.afterChargeStatus.setEnabled(false);
        }
    }
}
