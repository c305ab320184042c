/*
 * Dialog button handler whose onClick just dismisses the dialog that was clicked, leaving the
 * activity and its data unchanged.
 */
package com.obvivik.sos;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final SosActivity activity;
    
    CancelDialogListener(SosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) 
    {
        dialog.dismiss();
    }
}
