package com.obvivik.antitheft;

import android.content.DialogInterface;

/**
 * Closes the dialog and leaves the anti-theft state unchanged.
 */
class CancelClickListener implements DialogInterface.OnClickListener {

    final AntiTheftFragment2 owner;

    CancelClickListener( final AntiTheftFragment2 owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }

}
