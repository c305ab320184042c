package com.mivitro.batterymanager;

import android.view.View;

/**
 * Each option row gets its own listener, holding only the index it passes to showFragment.
 */
class FirstOptionClickListener implements View.OnClickListener{
	final ControlsFragment activity;
	FirstOptionClickListener(final ControlsFragment activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		activity.showFragment(1);

	}

}
