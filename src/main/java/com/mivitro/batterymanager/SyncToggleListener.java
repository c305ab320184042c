/*
 * Saves the auto-sync toggle of ScreenOffSettingsFragment under control_autosync, which
 * PowerStateController.restoreControlStates reads to decide on sync.
 */
package com.mivitro.batterymanager;

import android.widget.CompoundButton;

class SyncToggleListener implements CompoundButton.OnCheckedChangeListener {
	final ScreenOffSettingsFragment fragment;

	SyncToggleListener(ScreenOffSettingsFragment fragment) {
		this.fragment = fragment;

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		fragment.prefs.setBoolean(fragment.rootView.getContext(), "control_autosync", isChecked);
	}

}
