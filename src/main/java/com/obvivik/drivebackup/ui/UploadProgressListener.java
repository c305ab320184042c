/*
 * Receives upload state changes from the Google API media uploader and logs each phase. During
 * media transfer it also moves the backup fragment's progress dialog.
 */
package com.obvivik.drivebackup.ui;

import android.util.Log;

import com.google.api.client.googleapis.media.MediaHttpUploader;
import com.google.api.client.googleapis.media.MediaHttpUploaderProgressListener;

import java.io.IOException;

class UploadProgressListener implements MediaHttpUploaderProgressListener {
    final DriveBackupFragment.BackupTask owner;

    UploadProgressListener(DriveBackupFragment.BackupTask owner) {
        this.owner = owner;
    }

    @Override
    public void progressChanged(MediaHttpUploader uploader) throws IOException {
        // States not listed here, such as not started, pass through without any action.
        switch (uploader.getUploadState()) {
            case INITIATION_STARTED:
                Log.e("Initiation has started!", "");
                break;
            case INITIATION_COMPLETE:
                Log.e("Initiation is complete!", "");
                break;
            case MEDIA_IN_PROGRESS:
                // getProgress returns a fraction from 0 to 1, so 0.375 becomes 37.5 and the cast
                // shows 37 on the dialog.
                double uploadPercentage = uploader.getProgress() * 100;
                owner.fragment.progressDialog.setProgress((int) uploadPercentage);
                Log.e("Upload Progress", uploadPercentage + "");
                break;
            case MEDIA_COMPLETE:
                Log.e("Upload is complete!", "");
        }
    }
}
