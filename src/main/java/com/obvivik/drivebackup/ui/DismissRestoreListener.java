/*
 * Closes the dialog whose button was pressed and leaves the restore task alone, unlike the cancel
 * handler beside it.
 */
package com.obvivik.drivebackup.ui;

import android.content.DialogInterface;

class DismissRestoreListener implements DialogInterface.OnClickListener {
    final RestoreDialogFragment.RestoreFileTask owner;

    DismissRestoreListener(RestoreDialogFragment.RestoreFileTask owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
