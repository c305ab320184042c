/*
 * Dialog button handler that only dismisses the dialog passed in; the index of the clicked button
 * is ignored.
 */
package com.obvivik.drivebackup.ui;

import android.content.DialogInterface;

class DismissBackupDialogListener implements DialogInterface.OnClickListener {
    final DriveBackupFragment.BackupDialogHolder owner;

    DismissBackupDialogListener(DriveBackupFragment.BackupDialogHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
