/*
 * Saves the Bluetooth toggle of ScreenOffSettingsFragment under control_bluetooth, which
 * PowerStateController.restoreControlStates reads to decide on Bluetooth.
 */
package com.mivitro.batterymanager;

import android.widget.CompoundButton;

class BluetoothToggleListener implements CompoundButton.OnCheckedChangeListener {
	final ScreenOffSettingsFragment fragment;

	


	BluetoothToggleListener(ScreenOffSettingsFragment fragment) {
		this.fragment = fragment;

		
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		fragment.prefs.setBoolean(fragment.rootView.getContext(), "control_bluetooth", isChecked);

	}
}
