/*
 * Forwards each click on its view to the held ControlsFragment, calling showFragment with the
 * fixed index 2.
 */
package com.mivitro.batterymanager;

import android.view.View;

/**
 * Same as ChargingModeRowClickListener, but passes index 2.
 */
class TimeModeRowClickListener implements View.OnClickListener{
	final ControlsFragment fragment;
	TimeModeRowClickListener(final ControlsFragment fragment){
		this.fragment=fragment;
	}
	@Override
	public void onClick(View v) {
		fragment.showFragment(2);

	}

}
