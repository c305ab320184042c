/*
 * Stores each change of the user mode bluetooth toggle under user_bluetooth_status, through the
 * preference helper and root view of the UserModeFragment it holds.
 */
package com.mivitro.batterymanager;

import android.widget.CompoundButton;

class UserModeBluetoothToggleListener implements CompoundButton.OnCheckedChangeListener {
	final UserModeFragment fragment;
	UserModeBluetoothToggleListener(final UserModeFragment fragment){
		this.fragment=fragment;
		
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {

		fragment.preferences.setBoolean(fragment.rootView
				.getContext(), "user_bluetooth_status", isChecked);
	
	}
 
}
