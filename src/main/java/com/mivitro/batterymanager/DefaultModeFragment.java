/*
 * Shows the default mode settings as on/off and value labels. Each onCreateView first writes a
 * fixed value for every default_* key through a new PreferenceHelper. It then reads the same keys
 * back to fill the labels. The bluetooth row and its divider are hidden when PREF_ANTI_VIRUS_TAB
 * reads true.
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

import com.obvivik.core.PreferenceHelper;
import com.maxtotalsecurity.R;

/**
 * Gets loaded when default mode tab selected on screen, which displays
 * preference items and corresponding values
 */
public class DefaultModeFragment extends Fragment {

	private final static String TAG = PreferenceActivity.class
			.getSimpleName();
	/** store setting objects */
	private PreferenceHelper preferences;
	/** root view */
	View rootView;
	
	/**
	 * Labels for each default setting; they are set in onCreateView and are null until it runs.
	 */
	TextView mobileDataText, bluetoothText, syncText, wifiText, gpsText,
			brightnessText, screenTimeoutText;

	/**
	 * Bluetooth row, hidden together with its divider so no stray line remains.
	 */
	RelativeLayout bluetoothLayout;
	View bluetoothDivider;

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.support.v4.app.Fragment#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater,
	 * android.view.ViewGroup, android.os.Bundle)
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		/* default mode layout */
		rootView = inflater.inflate(R.layout.defaultmode, container, false);

		// set the activity title
		getActivity().setTitle(getString(R.string.default_mode));
		preferences = new PreferenceHelper();
		

		// Written before any read below, so the reads find these values rather than earlier ones.
		preferences.setBoolean(rootView.getContext(),
				"default_mobiledata_status", true);
		preferences.setBoolean(rootView.getContext(),
				"default_wifi_status", true);
		preferences.setBoolean(rootView.getContext(),
				"default_sync_status", true);
		preferences.setBoolean(rootView.getContext(),
				"default_bluetooth_status", true);
		preferences.setBoolean(rootView.getContext(),
				"default_gps_status", true);
		preferences.setString(rootView.getContext(),
				"default_brightness_status",
				"40");
		preferences.setString(rootView.getContext(),
				"default_screentimeout_status",
				"01m");
		

		// findViewById needs rootView inflated first; an id missing from the layout gives null and
		// fails at setText.
		mobileDataText = (TextView) rootView.findViewById(R.id.dmobiledata);
		wifiText = (TextView) rootView.findViewById(R.id.dwifistatustext);
		syncText = (TextView) rootView.findViewById(R.id.dsyncstatustext);
		bluetoothText = (TextView) rootView
				.findViewById(R.id.dbluetoothstatustext);
		gpsText = (TextView) rootView.findViewById(R.id.dgpsstatustext);
		brightnessText = (TextView) rootView
				.findViewById(R.id.dbrightnessstatustext);
		screenTimeoutText = (TextView) rootView
				.findViewById(R.id.dscreentimeoutstatustext);

		bluetoothLayout = (RelativeLayout) rootView
				.findViewById(R.id.dbluetoothstatus);
		
		
		bluetoothDivider = rootView
				.findViewById(R.id.dbluetoothstatusdivider);

		// Each boolean maps to summary_on when true and summary_off when false; mobile data, wifi,
		// sync, bluetooth and gps all follow this pattern.
		if (Boolean.valueOf(preferences.getBoolean2(rootView
				.getContext(), "default_mobiledata_status", true))) {
			mobileDataText.setText(getString(R.string.summary_on));
		} else {
			mobileDataText.setText(getString(R.string.summary_off));
		}
		if (Boolean.valueOf(preferences.getBoolean2(rootView
				.getContext(), "default_wifi_status", true))) {
			wifiText.setText(getString(R.string.summary_on));
		} else {
			wifiText.setText(getString(R.string.summary_off));
		}
		if (Boolean.valueOf(preferences.getBoolean2(rootView
				.getContext(), "default_sync_status", true))) {
			syncText.setText(getString(R.string.summary_on));
		} else {
			syncText.setText(getString(R.string.summary_off));
		}
		if (Boolean.valueOf(preferences.getBoolean2(rootView
				.getContext(), "default_bluetooth_status", true))) {
			bluetoothText.setText(getString(R.string.summary_on));
		} else {
			bluetoothText.setText(getString(R.string.summary_off));
		}
		
		// don't show bluetooth option in anti virus tab
		if (preferences.getBoolean2(rootView.getContext(),
				"PREF_ANTI_VIRUS_TAB", false)) {
			// Both the row and its divider are set to GONE, so they take no space and the list
			// closes up.
			bluetoothLayout.setVisibility(View.GONE);
			bluetoothDivider.setVisibility(View.GONE);
		}

		if (Boolean.valueOf(preferences.getBoolean2(rootView
				.getContext(), "default_gps_status", true))) {
			gpsText.setText(getString(R.string.summary_on));
		} else {
			gpsText.setText(getString(R.string.summary_off));
		}

		// set brightness
		String value = preferences.getString2(rootView.getContext(),
				"default_brightness_status",
				"40");
		// The stored "40" is displayed as "40%"; the percent sign is added here, not stored.
		brightnessText.setText(value + "%");

		// set screen timeout

		String screenTimeout = preferences.getString2(rootView.getContext(),
				"default_screentimeout_status",
				"01m");
		// The timeout string, such as "01m", is shown as stored, with no conversion.
		screenTimeoutText.setText(screenTimeout);

		return rootView;

	}

}
