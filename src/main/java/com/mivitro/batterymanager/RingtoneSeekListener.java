/*
 * Shows the user mode ringtone seek bar value as a percentage label and stores it, through the
 * fields of the UserModeFragment it was built with.
 */
package com.mivitro.batterymanager;

import android.widget.SeekBar;

class RingtoneSeekListener implements SeekBar.OnSeekBarChangeListener {
	final UserModeFragment fragment;
	RingtoneSeekListener(final UserModeFragment fragment){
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
		fragment.ringtoneText.setText(Integer.toString(progress) + "%");
		
		// Saved on every progress change, whatever fromUser is; a progress of 40 is stored as
		// "40".
		fragment.preferences.setString(fragment.rootView
				.getContext(), "user_ringtone_status", Integer.toString(progress));
	}

}
