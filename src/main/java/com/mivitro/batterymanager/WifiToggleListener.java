/*
 * Saves the Wi-Fi toggle of ScreenOffSettingsFragment under control_wifi, which
 * PowerStateController.restoreControlStates reads to decide on Wi-Fi.
 */
package com.mivitro.batterymanager;

import android.widget.CompoundButton;

class WifiToggleListener implements CompoundButton.OnCheckedChangeListener {
	final ScreenOffSettingsFragment fragment;

	WifiToggleListener(ScreenOffSettingsFragment fragment) {
		this.fragment = fragment;

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		fragment.prefs.setBoolean(fragment.rootView.getContext(), "control_wifi", isChecked);
	}
}
