/*
 * Closes the given dialog on click and then sets the list's dialogShowing flag to false, keeping
 * that flag in step with the dialog.
 */
package com.obvivik.scan.realtimescan;

import android.app.Dialog;
import android.view.View;

class DismissAndResetListener implements View.OnClickListener {
    final RealtimeScanApplicationList list;
    final Dialog dialog;
    
    DismissAndResetListener(RealtimeScanApplicationList list, Dialog dialog) {
        this.list = list;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) 
	{
		this.dialog.dismiss();
		this.list.dialogShowing = false;
	}
}
