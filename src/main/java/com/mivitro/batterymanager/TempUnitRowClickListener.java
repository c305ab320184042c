/*
 * Forwards a click on the temperature unit row to showTempUnitDialog on the ControlsFragment it
 * holds.
 */
package com.mivitro.batterymanager;

import android.view.View;

class TempUnitRowClickListener implements View.OnClickListener {
	final ControlsFragment fragment;
	TempUnitRowClickListener(final ControlsFragment fragment){
		this.fragment=fragment;
	}
	

	@Override
	public void onClick(View v) {
		fragment.showTempUnitDialog(v);

	}
}
