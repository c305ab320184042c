/*
 * Switches the low power mode on or off from the dialog toggle. It stores the new state under
 * control_mode_power and sets the fragment's powerModeText to the on or off summary. It also
 * enables or disables the summary, value and seek bar together.
 */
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
        
        parent.fragment.settings.setBoolean(parent.fragment.context,
                "control_mode_power", isChecked);
       
        // The three dialog controls reached through parent.fragment are the ones set by the latest
        // PowerModeClickListener click.
        if (isChecked) {

            parent.fragment.powerModeText.setText(parent.fragment.getString(R.string.summary_on));

            parent.fragment.powerSummaryText.setEnabled(true);
            parent.fragment.powerValueText.setEnabled(true);
            parent.fragment.seekBar.setEnabled(true);

        } else {

            parent.fragment.powerModeText.setText(parent.fragment.getString(R.string.summary_off));

            parent.fragment.powerSummaryText.setEnabled(false);
            parent.fragment.powerValueText.setEnabled(false);
            parent.fragment.seekBar.setEnabled(false);

        }
    }
    
}
