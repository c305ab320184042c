/*
 * Dialog button handler that cancels the dialog and checks the activity's SIM-change preference
 * again. This leaves the setting switched on.
 */
package com.obvivik.antitheft;

import android.content.DialogInterface;

class CancelSimChangeListener implements DialogInterface.OnClickListener {
    final SimChangeDialogHolder holder;

    CancelSimChangeListener(SimChangeDialogHolder simChangeDialogHolder) {
        this.holder = simChangeDialogHolder;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
        // Re-checking undoes the switch-off that prompted the dialog.
        this.holder.activity.simChangePreference.setChecked(true);
    }
}
