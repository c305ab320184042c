package com.mivitro.batterymanager;

import android.view.View;

/**
 * Same as ChargingModeRowClickListener, but passes index 2.
 */
class TimeModeRowClickListener implements View.OnClickListener{
	final ControlsFragment activity;
	TimeModeRowClickListener(final ControlsFragment activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		activity.showFragment(2);

	}

}
