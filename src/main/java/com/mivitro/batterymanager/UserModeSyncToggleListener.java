/*
 * Stores each change of the user mode sync toggle under user_sync_status, through the preference
 * helper and root view of the UserModeFragment it holds.
 */
package com.mivitro.batterymanager;

import android.widget.CompoundButton;

class UserModeSyncToggleListener implements CompoundButton.OnCheckedChangeListener {
	
	final UserModeFragment fragment;
	UserModeSyncToggleListener(final UserModeFragment fragment){
		this.fragment=fragment;
		
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {

		fragment.preferences.setBoolean(fragment.rootView
				.getContext(), "user_sync_status", isChecked);
	
	}

}
