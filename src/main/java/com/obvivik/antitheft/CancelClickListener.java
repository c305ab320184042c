/*
 * Cancels the dialog whose button it is set on. Cancelling also notifies any cancel listener
 * registered on that dialog.
 */
package com.obvivik.antitheft;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {

    final AntiTheftHomeFragment owner;

    CancelClickListener( final AntiTheftHomeFragment owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }

}
