/*
 * Builds the user mode screen from stored preferences and hands each later change to a small
 * listener class. onCreate obtains the TelephonyManager. onCreateView inflates the layout, binds
 * the views and creates the PreferenceHelper. It then loads each seek bar, label and toggle from
 * its user_* key, and only after that attaches the listeners. Those listeners reach back into this
 * fragment's fields to update labels and write the same keys.
 */
package com.mivitro.batterymanager;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.obvivik.core.PreferenceHelper;
import com.maxtotalsecurity.R;

/**
 * Displays the user mode settings: on/off toggles for mobile data, wifi, gps,
 * vibration, bluetooth and sync, seek bars for ringtone, media volume and
 * brightness, and a picker for the screen timeout. Every change is stored in
 * the preferences.
 */
public class UserModeFragment extends Fragment {

	/** holds the preference helper */
	PreferenceHelper preferences;
	/** holds reference to rootView */
	View rootView;

	/**
	 * Read by UserModeMobileDataToggleListener to check the phone type and SIM state; set in
	 * onCreate, which runs before onCreateView.
	 */
	TelephonyManager telephonyManager;

	/**
	 * Percentage labels and the timeout label; the seek listeners and ScreenTimeoutChoiceListener
	 * write to them.
	 */
	TextView ringtoneText, mediaVolumeText, brightnessText,
			screenTimeoutText;
	SeekBar ringtoneSeekBar, mediaVolumeSeekBar, brightnessSeekBar;

	RelativeLayout screenTimeoutLayout;

	/**
	 * Each toggle is loaded from its user_* key and then given a listener that writes that key
	 * back.
	 */
	ToggleButton mobileDataToggle, wifiToggle, gpsToggle, vibrateToggle,
			bluetoothToggle, syncToggle;

	/**
	 * Bluetooth row and divider, hidden together when PREF_ANTI_VIRUS_TAB reads true.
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

		// telephony manager to check simcard status and phone type.
		telephonyManager = (TelephonyManager) getActivity().getSystemService(
				Context.TELEPHONY_SERVICE);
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
		rootView = inflater.inflate(R.layout.usermode, container, false);

		// set the activity title
		getActivity().setTitle(getString(R.string.my_mode));

		// initialize all layout objects.
		bindViews();

		// Created after bindViews and before any listener is attached; the listeners use this
		// field, so it must be set before a change can reach them.
		preferences = new PreferenceHelper();

		// read settings from shared preference
		ringtoneSeekBar.setProgress(Integer.parseInt(preferences.getString2(
				rootView.getContext(), "user_ringtone_status", "30")));

		// Stored values must parse as ints, or parseInt throws NumberFormatException; setProgress
		// clamps out-of-range values to the bar's range.
		mediaVolumeSeekBar.setProgress(Integer.parseInt(preferences.getString2(
				rootView.getContext(), "user_mediavolume_status", "30")));

		brightnessSeekBar.setProgress(Integer.parseInt(preferences.getString2(
				rootView.getContext(), "user_brightness_status", "40")));

		// set brightness and ringtone text fields in respective layout & update
		// the text
		brightnessText.setText(brightnessSeekBar.getProgress() + "%");

		// Labels are taken from getProgress rather than the stored string, so they show the
		// clamped value; a stored "30" gives "30%".
		mediaVolumeText.setText(mediaVolumeSeekBar.getProgress() + "%");

		ringtoneText.setText(ringtoneSeekBar.getProgress() + "%");

		// read screen timeout value
		screenTimeoutText.setText(preferences.getString2(rootView.getContext(),
				"user_screentimeout_status", "15s"));

		
		// Toggles are set before their listeners exist, so this load neither writes preferences
		// back nor triggers the SIM checks in the mobile data listener.
		mobileDataToggle.setChecked(preferences.getBoolean2(
				rootView.getContext(), "user_mobiledata_status",
				true));
		

		wifiToggle.setChecked(preferences.getBoolean2(
				rootView.getContext(), "user_wifi_status", true));
		
		bluetoothToggle.setChecked(preferences.getBoolean2(
				rootView.getContext(), "user_bluetooth_status",
				true));

		gpsToggle.setChecked(preferences.getBoolean2(
				rootView.getContext(), "user_gps_status", true));
		
		// Vibrate is read with false passed in, unlike the other toggles, which pass true.
		vibrateToggle.setChecked(preferences.getBoolean2(
				rootView.getContext(), "user_vibrate_status",
				false));

		syncToggle.setChecked(preferences.getBoolean2(
				rootView.getContext(), "user_sync_status", true));

		// don't show bluetooth option in anti virus tab
		if (preferences.getBoolean2(rootView.getContext(),
				"PREF_ANTI_VIRUS_TAB", false)) {
			// Hides the bluetooth row and its divider; the toggle is still loaded and still gets
			// its listener.
			bluetoothLayout.setVisibility(View.GONE);
			bluetoothDivider.setVisibility(View.GONE);
		}
		
		
		
		// set on click listener
		mobileDataToggle.setOnCheckedChangeListener(new UserModeMobileDataToggleListener(this));
		wifiToggle.setOnCheckedChangeListener(new UserModeWifiToggleListener(this));
		gpsToggle.setOnCheckedChangeListener(new UserModeGpsToggleListener(this));
		vibrateToggle.setOnCheckedChangeListener(new VibrateToggleListener(this));
		bluetoothToggle.setOnCheckedChangeListener(new UserModeBluetoothToggleListener(this));
		syncToggle.setOnCheckedChangeListener(new UserModeSyncToggleListener(this));

		// Seek listeners fire on every progress change and save each value, so they are attached
		// only after the stored values are loaded.
		ringtoneSeekBar
				.setOnSeekBarChangeListener(new RingtoneSeekListener(this));

		brightnessSeekBar
				.setOnSeekBarChangeListener(new BrightnessSeekListener(this));

		mediaVolumeSeekBar
				.setOnSeekBarChangeListener(new MediaVolumeSeekListener(this));

		// screen timeout on click to show picker
		screenTimeoutLayout
				.setOnClickListener(new ScreenTimeoutClickListener(this));
		
		return rootView;

	}

	/**
	 * displays the picker with different options for screen timeout
	 * settings
	 * 
	 * @param view
	 *            The view.
	 */
	public void showScreenTimeoutDialog(final View view) {

		// The order of these items gives the indexes used by checkedItem and by
		// ScreenTimeoutChoiceListener.
		final CharSequence[] items = { "15s", "30s", "01m", "02m", "05m",
				"10m", "30m" };
		// Stays 0, selecting "15s", when the stored value matches no item.
		int checkedItem = 0;

		AlertDialog.Builder builder = new AlertDialog.Builder(
				rootView.getContext());
		builder.setTitle(getString(R.string.screentimeout_check));
		String specified = preferences.getString2(
				rootView.getContext(), "user_screentimeout_status",
				"15s");
		// Linear search for the stored text; a stored "05m" selects index 4.
		for (int i = 0; i < items.length; i++) {
			if (items[i].equals(specified)) {
				checkedItem = i;
				break;
			}
		}

		// The selection is saved by the choice listener when it is tapped, and the same items
		// array is passed to it so the indexes line up.
		builder.setPositiveButton(getString(R.string.ok_msg),
				new DialogOkListener(this));
		builder.setSingleChoiceItems(items, checkedItem,
				new ScreenTimeoutChoiceListener(this,items));
		builder.show();

	}

	/**
	 * initialize all layout objects.
	 */
	private void bindViews() {
		// Each id must exist in the usermode layout; a missing one leaves its field null and fails
		// at first use in onCreateView.
		mobileDataToggle = (ToggleButton) rootView
				.findViewById(R.id.btnMobileStatus);
		wifiToggle = (ToggleButton) rootView.findViewById(R.id.btnWifiStatus);
		gpsToggle = (ToggleButton) rootView.findViewById(R.id.btnGpsStatus);
		vibrateToggle = (ToggleButton) rootView
				.findViewById(R.id.btnVibrateStatus);
		bluetoothToggle = (ToggleButton) rootView
				.findViewById(R.id.btnBluetoothStatus);
		syncToggle = (ToggleButton) rootView.findViewById(R.id.btnSyncStatus);

		ringtoneText = (TextView) rootView.findViewById(R.id.txtRingtoneStatus);
		mediaVolumeText = (TextView) rootView
				.findViewById(R.id.txtmediaVolumeStatus);
		brightnessText = (TextView) rootView
				.findViewById(R.id.txtBrightnessStatus);
		screenTimeoutText = (TextView) rootView
				.findViewById(R.id.txtScreenTimeoutStatus);

		ringtoneSeekBar = (SeekBar) rootView.findViewById(R.id.seekbarRingtone);
		mediaVolumeSeekBar = (SeekBar) rootView.findViewById(R.id.seekbarMediaVolume);
		brightnessSeekBar = (SeekBar) rootView.findViewById(R.id.seekbarBrightness);

		screenTimeoutLayout = (RelativeLayout) rootView
				.findViewById(R.id.rlScreenTimeout);

		bluetoothLayout = (RelativeLayout) rootView
				.findViewById(R.id.rlBluetoothUsertab);
		bluetoothDivider = rootView
				.findViewById(R.id.rlBluetoothUsertabline);
		
	}

}
