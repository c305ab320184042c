/*
 * Stores each change of the user mode vibrate toggle under user_vibrate_status, through the
 * preference helper and root view of the UserModeFragment it holds.
 */
package com.mivitro.batterymanager;

import android.widget.CompoundButton;

class VibrateToggleListener implements CompoundButton.OnCheckedChangeListener {
	final UserModeFragment fragment;
	VibrateToggleListener(final UserModeFragment fragment){
		this.fragment=fragment;
		
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {

		fragment.preferences.setBoolean(fragment.rootView
				.getContext(), "user_vibrate_status", isChecked);
	
	}

}
