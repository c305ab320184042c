package com.obvivik.antitheft;

import android.content.DialogInterface;

/**
 * "No" in the GPS dialog closes it without opening settings.
 */
class DismissDialogListener2 implements DialogInterface.OnClickListener {

    final RemoteLocateFragment owner;

    DismissDialogListener2( final RemoteLocateFragment owner )
    {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}
