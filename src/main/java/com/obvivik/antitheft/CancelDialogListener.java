/*
 * Cancel button handler for the remote locate demo dialog. Cancelling also fires any cancel
 * listener set on it.
 */
package com.obvivik.antitheft;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {

    final RemoteLocateClickListener owner;

    CancelDialogListener( final RemoteLocateClickListener owner )
    {this.owner = owner;}

    public void onClick(DialogInterface dialog, int id)
    {
        dialog.cancel();
    }
}
