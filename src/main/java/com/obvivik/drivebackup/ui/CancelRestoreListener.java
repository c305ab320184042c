/*
 * Closes the dialog and cancels the restore fragment's current restore task, passing true so a
 * running background thread may be interrupted.
 */
package com.obvivik.drivebackup.ui;

import android.content.DialogInterface;

class CancelRestoreListener implements DialogInterface.OnClickListener {
    final RestoreDialogFragment.RestoreFileTask owner;

    CancelRestoreListener(RestoreDialogFragment.RestoreFileTask owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        owner.fragment.restoreFileTask.cancel(true);
    }
}
