/*
 * Accepts a mobile data toggle change only when the device has a phone radio and a SIM. Otherwise
 * it shows a message, forces the toggle off and leaves user_mobiledata_status unwritten.
 */
package com.mivitro.batterymanager;

import android.telephony.TelephonyManager;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.maxtotalsecurity.R;

class UserModeMobileDataToggleListener implements CompoundButton.OnCheckedChangeListener {
	final UserModeFragment fragment;
	UserModeMobileDataToggleListener(final UserModeFragment fragment){
		this.fragment=fragment;
		
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {

		if (fragment.telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE) {
			Toast.makeText(
					fragment.rootView.getContext(),
					fragment.getString(R.string.sim_facility_not_available),
					Toast.LENGTH_LONG).show();
			// Turning the toggle off inside this callback calls the method again if it was on;
			// that second call changes nothing more, so it stops there.
			fragment.mobileDataToggle.setChecked(false);
		} else if (fragment.telephonyManager.getSimState() == TelephonyManager.SIM_STATE_ABSENT) {

			Toast.makeText(fragment.rootView.getContext(),
					fragment.getString(R.string.sim_not_available),
					Toast.LENGTH_LONG).show();

			fragment.mobileDataToggle.setChecked(false);
		} else {

			fragment.preferences.setBoolean(fragment.rootView
					.getContext(), "user_mobiledata_status", isChecked);
		}

	
	}

}
