/*
 * Dialog button handler that closes the dialog and cancels the fragment's upload task with
 * interruption allowed, reaching the task through the backup task's fragment reference.
 */
package com.obvivik.drivebackup.ui;

import android.content.DialogInterface;

class CancelBackupListener implements DialogInterface.OnClickListener {
    final DriveBackupFragment.BackupTask owner;

    CancelBackupListener(DriveBackupFragment.BackupTask owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        owner.fragment.uploadTask.cancel(true);
    }
}
