/*
 * Shows the user mode media volume seek bar value as a percentage label and stores it, through the
 * fields of the UserModeFragment it was built with.
 */
package com.mivitro.batterymanager;

import android.widget.SeekBar;

class MediaVolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
	final UserModeFragment fragment;
	MediaVolumeSeekListener(final UserModeFragment fragment){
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
		fragment.mediaVolumeText.setText(Integer.toString(progress) + "%");
		
		// Saved on every progress change, whatever fromUser is; a progress of 70 is stored as
		// "70".
		fragment.preferences.setString(fragment.rootView
				.getContext(), "user_mediavolume_status", Integer.toString(progress));
	}

}
