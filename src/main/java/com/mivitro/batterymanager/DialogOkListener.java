/*
 * Serves as the OK button listener of the screen timeout picker; each choice is already stored by
 * ScreenTimeoutChoiceListener as it is tapped.
 */
package com.mivitro.batterymanager;

import android.content.DialogInterface;

class DialogOkListener implements DialogInterface.OnClickListener {
    final UserModeFragment fragment;
    DialogOkListener( UserModeFragment userModeFragment) {
        fragment = userModeFragment;
    }

    public void onClick(DialogInterface dialog, int id) {

    }

}
