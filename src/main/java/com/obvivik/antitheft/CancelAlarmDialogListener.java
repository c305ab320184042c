/*
 * Cancels the alarm demo dialog from its Cancel button. Unlike dismiss, cancel also notifies any
 * cancel listener on the dialog.
 */
package com.obvivik.antitheft;

import android.content.DialogInterface;

class CancelAlarmDialogListener implements DialogInterface.OnClickListener {

    final AlarmDemoClickListener owner;

    CancelAlarmDialogListener( final AlarmDemoClickListener owner )
    {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
