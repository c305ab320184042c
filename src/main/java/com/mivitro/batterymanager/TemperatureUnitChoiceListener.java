/*
 * Records which temperature unit is selected in the list by setting the fragment's
 * selectedTempIndex; nothing is shown or stored until TemperatureUnitOkListener runs.
 */
package com.mivitro.batterymanager;

import android.content.DialogInterface;

class TemperatureUnitChoiceListener implements DialogInterface.OnClickListener {
    
    final ControlsFragment fragment;
    
    TemperatureUnitChoiceListener(final ControlsFragment fragment){
        this.fragment=fragment;
    }
    @Override
    public void onClick(DialogInterface dialog, int item) {

        fragment.selectedTempIndex = item;

    }

}
