/*
 * Closes the GPS prompt when No is pressed and changes no settings.
 */
package com.obvivik.antitheft;

import android.content.DialogInterface;

class DismissGpsDialogListener implements DialogInterface.OnClickListener {

    final RemoteLocateFragment owner;

    DismissGpsDialogListener( final RemoteLocateFragment owner )
    {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}
