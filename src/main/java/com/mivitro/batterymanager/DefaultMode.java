/*
 * Fragment that writes a fixed set of default-mode values to shared preferences each time its view
 * is created, then reads those keys back to fill its labels. Mobile data, Wi-Fi, sync, Bluetooth
 * and GPS are saved as on, brightness as "40" and the screen timeout as "01m". The Bluetooth row
 * and its divider are hidden when PREF_ANTI_VIRUS_TAB is set.
 */
package com.mivitro.batterymanager;

import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvivik.utils.SharedPreferencesUtils;
import com.maxtotalsecurity.R;

public class DefaultMode extends Fragment {
	private static final String TAG = PreferenceActivity.class.getSimpleName();
	private SharedPreferencesUtils spu;
	View myView;
	TextView txtWifi, txtBluetooth, txMobliedata, TxtVibrate, txtSync, txtGPS,
			txtBrightness, txtScreenTimeout, txtRingTone, txtMedia;
	/**
	 * The row and its divider are hidden together, so no divider is left showing without its row.
	 */
	RelativeLayout rlBluetooth;
	View Bluetootdivider;

	public DefaultMode()

	{

	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		myView = inflater.inflate(R.layout.defaultmode, container, false);

		getActivity().setTitle(getString(R.string.default_mode));

		// These writes run on each onCreateView, so they overwrite any earlier value stored under
		// these keys.
		spu = new SharedPreferencesUtils();
		// store the default mode values
		spu.saveSharedPreferencesBoolean(myView.getContext(),
				"default_mobiledata_status", true);
		spu.saveSharedPreferencesBoolean(myView.getContext(),
				"default_wifi_status", true);
		spu.saveSharedPreferencesBoolean(myView.getContext(),
				"default_sync_status", true);
		spu.saveSharedPreferencesBoolean(myView.getContext(),
				"default_bluetooth_status", true);
		spu.saveSharedPreferencesBoolean(myView.getContext(),
				"default_gps_status", true);

		// Brightness is stored as a bare number and gets its "%" when displayed; the timeout is
		// stored already formatted.
		spu.saveSharedPreferences(myView.getContext(),
				"default_brightness_status", "40");
		spu.saveSharedPreferences(myView.getContext(),
				"default_screentimeout_status", "01m");

		txMobliedata = (TextView) myView.findViewById(R.id.dmobiledata);
		txtWifi = (TextView) myView.findViewById(R.id.dwifistatustext);
		txtSync = (TextView) myView.findViewById(R.id.dsyncstatustext);
		txtBluetooth = (TextView) myView
				.findViewById(R.id.dbluetoothstatustext);
		txtGPS = (TextView) myView.findViewById(R.id.dgpsstatustext);
		txtBrightness = (TextView) myView
				.findViewById(R.id.dbrightnessstatustext);
		txtScreenTimeout = (TextView) myView
				.findViewById(R.id.dscreentimeoutstatustext);

		rlBluetooth = (RelativeLayout) myView
				.findViewById(R.id.dbluetoothstatus);
		Bluetootdivider = myView
				.findViewById(R.id.dbluetoothstatusdivider);

		// mobile data
		Boolean mobileDataStatus = Boolean.valueOf(spu
				.fechSharedPreferenesBoolean(myView.getContext(),
						"default_mobiledata_status", true));
		if (mobileDataStatus)
			txMobliedata.setText(getString(R.string.summary_on));
		else
			txMobliedata.setText(getString(R.string.summary_off));

		Boolean wifiStatus = Boolean.valueOf(spu.fechSharedPreferenesBoolean(
				myView.getContext(), "default_wifi_status", true));
		if (wifiStatus)
			txtWifi.setText(getString(R.string.summary_on));
		else
			txtWifi.setText(getString(R.string.summary_off));

		Boolean syncStatus = Boolean.valueOf(spu.fechSharedPreferenesBoolean(
				myView.getContext(), "default_sync_status", true));
		if (syncStatus)
			txtSync.setText(getString(R.string.summary_on));
		else
			txtSync.setText(getString(R.string.summary_off));

		Boolean bluetoothStatus = Boolean.valueOf(spu
				.fechSharedPreferenesBoolean(myView.getContext(),
						"default_bluetooth_status", true));
		if (bluetoothStatus)
			txtBluetooth.setText(getString(R.string.summary_on));
		else
			txtBluetooth.setText(getString(R.string.summary_off));

		// remove bluetooth to anti-virus mode ......

		if (spu.fechSharedPreferenesBoolean(myView.getContext(),
				"PREF_ANTI_VIRUS_TAB", false)) {
			rlBluetooth.setVisibility(View.GONE);
			Bluetootdivider.setVisibility(View.GONE);
		}

		Boolean gpsStatus = Boolean.valueOf(spu.fechSharedPreferenesBoolean(
				myView.getContext(), "default_gps_status", true));
		if (gpsStatus)
			txtGPS.setText(getString(R.string.summary_on));
		else
			txtGPS.setText(getString(R.string.summary_off));

		String brightnessStatus = spu.fechSharedPreferenes(myView.getContext(),
				"default_brightness_status", "40");
		// "%" is added only here, so "40" shows as "40%".
		txtBrightness.setText(brightnessStatus + "%");

		String screenTimeOut = spu.fechSharedPreferenes(myView.getContext(),
				"default_screentimeout_status", "01m");
		// Shown as stored, e.g. "01m".
		txtScreenTimeout.setText(screenTimeOut);
		return myView;
	}
}
