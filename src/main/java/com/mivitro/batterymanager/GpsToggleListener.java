/*
 * Saves the GPS toggle of ScreenOffSettingsFragment under control_gps, which
 * PowerStateController.restoreControlStates reads to decide on GPS.
 */
package com.mivitro.batterymanager;

import android.widget.CompoundButton;

class GpsToggleListener implements CompoundButton.OnCheckedChangeListener {
	final ScreenOffSettingsFragment fragment;

	


	GpsToggleListener(ScreenOffSettingsFragment fragment) {
		this.fragment = fragment;

		
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		fragment.prefs.setBoolean(fragment.rootView.getContext(), "control_gps", isChecked);
	}
}
