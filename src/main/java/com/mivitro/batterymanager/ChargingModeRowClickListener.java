package com.mivitro.batterymanager;

import android.view.View;

/**
 * Each option row gets its own listener, holding only the index it passes to showFragment.
 */
class ChargingModeRowClickListener implements View.OnClickListener{
	final ControlsFragment activity;
	ChargingModeRowClickListener(final ControlsFragment activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		activity.showFragment(1);

	}

}
