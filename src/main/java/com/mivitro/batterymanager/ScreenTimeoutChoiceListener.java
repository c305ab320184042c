/*
 * Applies a screen timeout picked in the single-choice list: the tapped item's text is shown on
 * the fragment label and stored under user_screentimeout_status.
 */
package com.mivitro.batterymanager;

import android.content.DialogInterface;

class ScreenTimeoutChoiceListener implements DialogInterface.OnClickListener {
	
	final UserModeFragment fragment;
	final CharSequence items [];
	
    ScreenTimeoutChoiceListener(final UserModeFragment fragment,CharSequence items []){
		this.fragment=fragment;
		this.items=items;
	}
    public void onClick(DialogInterface dialog, int item) {
       
        // item indexes the same array given to setSingleChoiceItems, so 3 gives "02m".
        String timeOut = items[item].toString();
		fragment.screenTimeoutText.setText(timeOut);
		fragment.preferences.setString(fragment.rootView.getContext(),
				"user_screentimeout_status", timeOut);
		
    }

}
