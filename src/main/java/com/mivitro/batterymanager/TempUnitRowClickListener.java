package com.mivitro.batterymanager;

import android.view.View;

/**
 * Opens the temperature unit dialog for the clicked view.
 */
class TempUnitRowClickListener implements View.OnClickListener {
	final ControlsFragment activity;
	TempUnitRowClickListener(final ControlsFragment activity){
		this.activity=activity;
	}
	

	@Override
	public void onClick(View v) {
		activity.showTempUnitDialog(v);

	}
}
