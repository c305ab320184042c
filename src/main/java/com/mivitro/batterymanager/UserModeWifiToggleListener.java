/*
 * Stores each change of the user mode wifi toggle under user_wifi_status, through the preference
 * helper and root view of the UserModeFragment it holds.
 */
package com.mivitro.batterymanager;

import android.widget.CompoundButton;

class UserModeWifiToggleListener implements CompoundButton.OnCheckedChangeListener {
	final UserModeFragment fragment;
	UserModeWifiToggleListener(final UserModeFragment fragment){
		this.fragment=fragment;
		
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		fragment.preferences.setBoolean(fragment.rootView
				.getContext(), "user_wifi_status", isChecked);
	
	}

}
