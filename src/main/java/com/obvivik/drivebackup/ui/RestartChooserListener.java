/*
 * Dialog button handler that opens the file chooser again for a result, using the same request
 * code, from a dialog raised by the backup task; unlike the first launch, it makes no network
 * check.
 */
package com.obvivik.drivebackup.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.obvivik.drivebackup.FileChooser.FileChooser;

class RestartChooserListener implements DialogInterface.OnClickListener {
    final DriveBackupFragment.BackupTask owner;

    RestartChooserListener(DriveBackupFragment.BackupTask owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Intent intent = new Intent(owner.fragment.context, FileChooser.class);
        owner.fragment.startActivityForResult(intent, DriveBackupFragment.REQUEST_CHOOSE_FILES);
    }
}
