/*
 * Forwards a click on the screen timeout row to UserModeFragment.showScreenTimeoutDialog, passing
 * the clicked view.
 */
package com.mivitro.batterymanager;

import android.view.View;

class ScreenTimeoutClickListener implements View.OnClickListener {
	final UserModeFragment fragment;
	ScreenTimeoutClickListener(final UserModeFragment fragment){
		this.fragment=fragment;
	}
	@Override
	public void onClick(View view) {
		fragment.showScreenTimeoutDialog(view);

	}

}
