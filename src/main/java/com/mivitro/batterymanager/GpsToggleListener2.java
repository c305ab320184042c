package com.mivitro.batterymanager;

import android.widget.CompoundButton;

/**
 * Stores the gps state directly; unlike mobile data, no device or SIM check applies.
 */
class GpsToggleListener2 implements CompoundButton.OnCheckedChangeListener {
	final UserModeFragment fragment;
	GpsToggleListener2(final UserModeFragment fragment){
		this.fragment=fragment;
		
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		fragment.preferences.setBoolean(fragment.rootView
				.getContext(), "user_gps_status", isChecked);
	
	}

}
