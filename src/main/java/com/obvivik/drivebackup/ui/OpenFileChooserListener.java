/*
 * Starts the file chooser activity for a result only when a network connection is available;
 * otherwise it shows the missing-internet message.
 */
package com.obvivik.drivebackup.ui;

import android.content.Intent;
import android.view.View;

import com.obvivik.drivebackup.FileChooser.FileChooser;
import com.obvivik.drivebackup.util.NetworkHelper;
import com.maxtotalsecurity.R;

class OpenFileChooserListener implements View.OnClickListener {
    final DriveBackupFragment owner;

    OpenFileChooserListener(DriveBackupFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {

        if (NetworkHelper.isNetworkAvailable(owner.context)) {
            Intent intent = new Intent(owner.context, FileChooser.class);
            // The request code lets the fragment's result handler tell this chooser result apart
            // from others, and the chooser answers with result code 10.
            owner.startActivityForResult(intent, DriveBackupFragment.REQUEST_CHOOSE_FILES);
        } else {
            NetworkHelper.showMessage(owner.context, owner.getString(R.string.internet_missing));
        }
    }
}
