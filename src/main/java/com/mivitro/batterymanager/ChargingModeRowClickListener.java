/*
 * Turns a click on the charging mode row into a call to showFragment(1) on the ControlsFragment it
 * holds.
 */
package com.mivitro.batterymanager;

import android.view.View;

class ChargingModeRowClickListener implements View.OnClickListener{
	final ControlsFragment fragment;
	ChargingModeRowClickListener(final ControlsFragment fragment){
		this.fragment=fragment;
	}
	@Override
	public void onClick(View v) {
		fragment.showFragment(1);

	}

}
