/*
 * Applies the unit recorded in selectedTempIndex when OK is pressed, updating the unit label and
 * storing the index as a string under temp_selected.
 */
package com.mivitro.batterymanager;

import android.content.DialogInterface;

class TemperatureUnitOkListener implements DialogInterface.OnClickListener {
	final ControlsFragment fragment;
	TemperatureUnitOkListener(final ControlsFragment fragment){
		this.fragment=fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		// Only indexes 0 and 1 are handled; any other value leaves the label and setting
		// unchanged.
		if (fragment.selectedTempIndex == 0) {

			fragment.tempUnitText.setText("\u2103");
			fragment.settings.setString(fragment.context,
					"temp_selected", "0");

		} else if (fragment.selectedTempIndex == 1) {

			fragment.tempUnitText.setText("\u2109");
			fragment.settings.setString(fragment.context,
					"temp_selected", "1");

		}

		

	}
}
