/*
 * Closes the dialog it is attached to by cancelling it, which also notifies any cancel listener on
 * that dialog.
 */
package com.obvivik.antitheft;

import android.content.DialogInterface;

class CancelSettingsDialogListener implements DialogInterface.OnClickListener {

    final AntiTheftHomeFragment owner;

    CancelSettingsDialogListener(AntiTheftHomeFragment owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int id) {

        dialog.cancel();
    }
}
