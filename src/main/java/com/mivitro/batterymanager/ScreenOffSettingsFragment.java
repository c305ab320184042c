/*
 * Shows five switches that choose which of mobile data, Wi-Fi, GPS, Bluetooth and auto-sync
 * PowerStateController.restoreControlStates may turn off. Each switch loads its control_*
 * preference, defaulting to on, and a listener writes changes back under the same key. The
 * listeners read prefs, rootView, telephonyManager and mobileDataToggle from this fragment. The
 * Bluetooth row is hidden under PREF_ANTI_VIRUS_TAB, the flag under which the controller leaves
 * Bluetooth alone.
 */
package com.mivitro.batterymanager;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.obvivik.core.AppUtils;
import com.obvivik.core.PreferenceHelper;
import com.maxtotalsecurity.R;

public class ScreenOffSettingsFragment extends Fragment {

	/**
	 * Shared with the toggle listeners, which write through it.
	 */
	PreferenceHelper prefs = new PreferenceHelper();

	View rootView;
	TelephonyManager telephonyManager;
	RelativeLayout bluetoothScreen;
	View bluetoothScreenLine;
	ToggleButton mobileDataToggle, wifiToggle, gpsToggle, bluetoothToggle, syncToggle;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fetched in onCreate, before any view exists, so MobileDataToggleListener can check phone
		// type and SIM state on the first change.
		telephonyManager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.screenoff_settings, container, false);
		getActivity().setTitle(getString(R.string.screenoff_settings));
		AppUtils.setupView(rootView);
		// Must run before the toggles below are used.
		bindViews();
		// Initial states are set before the listeners are attached, so loading them writes nothing
		// back and shows no SIM message.
		mobileDataToggle.setChecked(prefs.getBoolean2(rootView.getContext(), "control_mobiledata", true));
		wifiToggle.setChecked(prefs.getBoolean2(rootView.getContext(), "control_wifi", true));
		gpsToggle.setChecked(prefs.getBoolean2(rootView.getContext(), "control_gps", true));
		bluetoothToggle.setChecked(prefs.getBoolean2(rootView.getContext(), "control_bluetooth", true));
		syncToggle.setChecked(prefs.getBoolean2(rootView.getContext(), "control_autosync", true));

		// The Bluetooth toggle is still bound and gets a listener, but is not shown.
		if (prefs.getBoolean2(rootView.getContext(), "PREF_ANTI_VIRUS_TAB", false)) {
			bluetoothScreen.setVisibility(View.GONE);
			bluetoothScreenLine.setVisibility(View.GONE);
		}

		mobileDataToggle.setOnCheckedChangeListener(new MobileDataToggleListener(this));

		wifiToggle.setOnCheckedChangeListener(new WifiToggleListener(this));

		gpsToggle.setOnCheckedChangeListener(new GpsToggleListener(this));

		bluetoothToggle.setOnCheckedChangeListener(new BluetoothToggleListener(this));

		syncToggle.setOnCheckedChangeListener(new SyncToggleListener(this));

		return rootView;
	}

	

	private void bindViews() {
		mobileDataToggle = (ToggleButton) rootView.findViewById(R.id.btnControlMobileStatus);
		wifiToggle = (ToggleButton) rootView.findViewById(R.id.btnControlWifiStatus);
		gpsToggle = (ToggleButton) rootView.findViewById(R.id.btnControlGpsStatus);
		bluetoothToggle = (ToggleButton) rootView.findViewById(R.id.btnControlBluetoothStatus);
		syncToggle = (ToggleButton) rootView.findViewById(R.id.btnControlSyncStatus);
		bluetoothScreen = (RelativeLayout) rootView.findViewById(R.id.rlBluetoothScreen);
		bluetoothScreenLine = rootView.findViewById(R.id.rlBluetoothScreenline);
	}

}
