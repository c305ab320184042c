package com.mivitro.batterymanager;

import android.content.DialogInterface;

class TemperatureUnitChoiceListener implements DialogInterface.OnClickListener {
    
    final ControlsFragment activity;
    
    TemperatureUnitChoiceListener(final ControlsFragment activity){
        this.activity=activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int item) {

        // Only records the tapped index; nothing is shown or saved until OK is pressed.
        activity.selectedTempIndex = item;

    }

}
