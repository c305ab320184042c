/*
 * Copies the low power threshold seek bar into the dialog labels and stores it under
 * control_power_value, using the fields PowerModeClickListener placed on the fragment.
 */
package com.mivitro.batterymanager;

import android.widget.SeekBar;

class PowerValueSeekListener implements SeekBar.OnSeekBarChangeListener {
    
    final PowerModeClickListener parent; 
    
    PowerValueSeekListener(PowerModeClickListener parentListener){
        parent = parentListener;
    }
    
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
            boolean fromUser) {

        parent.fragment.powerValueText.setText(Integer.toString(progress) + "%");

        // A progress of 25 gives the mode label chosen in the click listener, a space and "25%";
        // the value is saved as "25".
        parent.fragment.powerSummaryText.setText(parent.fragment.lowPowerModeLabel + " "
                + Integer.toString(progress) + "%");

        parent.fragment.settings.setString(parent.fragment.context,
                "control_power_value", Integer.toString(progress));

    }

}
