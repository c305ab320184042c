/*
 * Shows the user mode brightness seek bar value as a percentage label and stores it, using the
 * label and preference helper of the UserModeFragment it was built with.
 */
package com.mivitro.batterymanager;

import android.widget.SeekBar;

class BrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {
	final UserModeFragment fragment;
	BrightnessSeekListener(final UserModeFragment fragment){
		this.fragment=fragment;
		
	}
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		fragment.brightnessText.setText(Integer.toString(progress) + "%");
	
		// Saved on every progress change, whatever fromUser is; a progress of 55 is stored as
		// "55".
		fragment.preferences.setString(fragment.rootView
				.getContext(), "user_brightness_status", Integer.toString(progress));
	}

}
