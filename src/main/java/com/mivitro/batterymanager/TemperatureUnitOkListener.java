package com.mivitro.batterymanager;

import android.content.DialogInterface;

class TemperatureUnitOkListener implements DialogInterface.OnClickListener {
	final ControlsFragment activity;
	TemperatureUnitOkListener(final ControlsFragment activity){
		this.activity=activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		// Applies the index recorded by TemperatureUnitChoiceListener and stores it as the string
		// "0" or "1". Any other index leaves both the text and the preference unchanged.
		if (activity.selectedTempIndex == 0) {

			activity.tempUnitText.setText("\u2103");
			activity.settings.setString(activity.context,
					"temp_selected", "0");

		} else if (activity.selectedTempIndex == 1) {

			activity.tempUnitText.setText("\u2109");
			activity.settings.setString(activity.context,
					"temp_selected", "1");

		}

		

	}
}
