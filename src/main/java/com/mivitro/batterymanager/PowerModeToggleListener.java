package com.mivitro.batterymanager;

import android.widget.CompoundButton;

import com.maxtotalsecurity.R;

class PowerModeToggleListener implements CompoundButton.OnCheckedChangeListener {
    
    final PowerModeClickListener parent; 
    
    PowerModeToggleListener(PowerModeClickListener parentListener){
        parent = parentListener;
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        
        // Saves the state first. The summary text and the dialog controls then follow it: on text
        // and enabled when checked, off text and disabled otherwise. These controls are the fields
        // bound for the most recently opened dialog.
        parent.activity.settings.setBoolean(parent.activity.context,
                "control_mode_power", isChecked);
       
        if (isChecked) {

            parent.activity.powerModeText.setText(parent.activity.getString(R.string.summary_on));

            parent.activity.tempSummaryText.setEnabled(true);
            parent.activity.summaryText.setEnabled(true);
            parent.activity.seekBar.setEnabled(true);

        } else {

            parent.activity.powerModeText.setText(parent.activity.getString(R.string.summary_off));

            parent.activity.tempSummaryText.setEnabled(false);
            parent.activity.summaryText.setEnabled(false);
            parent.activity.seekBar.setEnabled(false);

        }
    }
    
}
