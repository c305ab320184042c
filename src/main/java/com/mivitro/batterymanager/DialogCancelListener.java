/*
 * Closes the power mode dialog when its action button is clicked, by calling cancel on the Dialog
 * passed in at construction.
 */
package com.mivitro.batterymanager;

import android.app.Dialog;
import android.view.View;

class DialogCancelListener implements View.OnClickListener {
    final PowerModeClickListener parent;
    final Dialog dialog;
    
    DialogCancelListener(PowerModeClickListener  parentListener, Dialog dialog){
        this.parent  = parentListener ;
        this.dialog = dialog ;
    }
    
	@Override
	public void onClick(View v) {
		dialog.cancel();

	}

}
