/*
 * Handles a tap on an item in the "after charging" mode list. It saves the pick under
 * "choose_mode_after" and relabels the fragment's after-mode button at once, so the label matches
 * the stored value before the dialog closes.
 */
package com.mivitro.batterymanager;

import android.content.DialogInterface;

import com.maxtotalsecurity.R;

/**
 * "After charging" dialog list options listeners
 */
class AfterModeChoiceListener implements DialogInterface.OnClickListener {

    final ChargingModeFragment chargingFragment;

    AfterModeChoiceListener(ChargingModeFragment chargingFragment) {
        this.chargingFragment = chargingFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Index 0 stores "0" and index 1 stores "1". Any other index changes neither the
        // preference nor the label.
        if(which==0)
        {
        	// Default mode chosen
        	chargingFragment.settings.setString(chargingFragment.context, "choose_mode_after", "0");
			chargingFragment.afterModeButton.setText(chargingFragment.getString(R.string.default_mode));
        }
        else if(which==1)
        {
        	// My mode chosen
        	chargingFragment.settings.setString(chargingFragment.context, "choose_mode_after", "1");
			chargingFragment.afterModeButton.setText(chargingFragment.getString(R.string.my_mode));
        }
        
    }

}
