package com.mivitro.batterymanager;

import android.telephony.TelephonyManager;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.maxtotalsecurity.R;

/**
 * Stores control_mobiledata only when the device has a phone radio and a SIM.
 */
class MobileDataToggleListener implements CompoundButton.OnCheckedChangeListener {
	final ScreenOffSettingsFragment fragment;


	MobileDataToggleListener(ScreenOffSettingsFragment fragment) {
		this.fragment = fragment;

		
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// If phone is radio less then show message and reset the toggle button and return
		if (fragment.telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE) {
			Toast.makeText(fragment.rootView.getContext(), fragment.getString(R.string.sim_facility_not_available),
					Toast.LENGTH_LONG).show();
			// Unchecking here calls this listener again, and the stored preference keeps its
			// earlier value.
			fragment.mobileDataToggle.setChecked(false);

		}
		// If sim not available show message and reset the toggle button and return
		else if (fragment.telephonyManager.getSimState() == TelephonyManager.SIM_STATE_ABSENT) {
			Toast.makeText(fragment.rootView.getContext(), fragment.getString(R.string.sim_not_available), Toast.LENGTH_LONG).show();
			fragment.mobileDataToggle.setChecked(false);
		}
		// Default set the value to whatever the state of toggle button
		else {
			fragment.prefs.setBoolean(fragment.rootView.getContext(), "control_mobiledata", isChecked);

		}

	}
}
