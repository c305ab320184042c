package com.mivitro.batterymanager;

import android.view.View;

/**
 * Same as FirstOptionClickListener, but passes index 2.
 */
class SecondOptionClickListener implements View.OnClickListener{
	final ControlsFragment activity;
	SecondOptionClickListener(final ControlsFragment activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		activity.showFragment(2);

	}

}
