/*
 * Stores each change of the user mode GPS toggle under user_gps_status, through the preference
 * helper and root view of the UserModeFragment it holds.
 */
package com.mivitro.batterymanager;

import android.widget.CompoundButton;

class UserModeGpsToggleListener implements CompoundButton.OnCheckedChangeListener {
	final UserModeFragment fragment;
	UserModeGpsToggleListener(final UserModeFragment fragment){
		this.fragment=fragment;
		
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		fragment.preferences.setBoolean(fragment.rootView
				.getContext(), "user_gps_status", isChecked);
	
	}

}
