/*
 * Closes the dialog whose button was pressed and, unlike the cancel handler, leaves the backup
 * task untouched.
 */
package com.obvivik.drivebackup.ui;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {
    final DriveBackupFragment.BackupTask owner;

    DismissListener(DriveBackupFragment.BackupTask owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
