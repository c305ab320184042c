/*
 * Opens the file chooser. When the chooser returns result 10 with a non-empty list of paths, a
 * BackupTask creates one Drive folder with the chosen name and uploads each file into it in
 * resumable chunks. While the upload runs, a horizontal progress dialog with a Cancel button is
 * shown; afterwards a done or failed message appears, and the failed one offers a retry button.
 * The running task and the dialogs are kept in fields so the listener classes can reach them.
 */
package com.obvivik.drivebackup.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.api.client.googleapis.media.MediaHttpUploader;
import com.google.api.client.http.FileContent;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;
import com.maxtotalsecurity.R;
import com.obvivik.drivebackup.util.DriveServiceHelper;

import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Drive backup: the files chosen in the FileChooser (request 6, result 10) are uploaded, with a
 * progress bar, into a new Drive folder named as the user chose.
 */
public class DriveBackupFragment extends Fragment {

    static final int REQUEST_CHOOSE_FILES = 6;
    static final int RESULT_FILES_CHOSEN = 10;

    Context context;
    BackupTask uploadTask;
    ProgressDialog progressDialog;
    /** The last message dialog shown (result of a backup). */
    AlertDialog resultDialog;

    public DriveBackupFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        View view = inflater.inflate(R.layout.fragment_drive_backup, container, false);
        view.findViewById(R.id.btn_drive_choose_files).setOnClickListener(new OpenFileChooserListener(this));
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request, a cancelled chooser or missing data is ignored. The chooser signals
        // success with code 10, not RESULT_OK.
        if (requestCode != REQUEST_CHOOSE_FILES || resultCode != RESULT_FILES_CHOSEN || data == null) {
            return;
        }
        ArrayList<String> files = data.getStringArrayListExtra("selectedFiles");
        String name = data.getStringExtra("fileName");
        if (files == null || files.isEmpty()) {
            // The holder shows its dialog from its constructor, so no reference to it is kept
            // here.
            new BackupDialogHolder(getString(R.string.drive_no_files));
            return;
        }
        uploadTask = new BackupTask(files, name);
        // Runs on the thread pool, so it does not queue behind other AsyncTasks on the default
        // serial executor.
        uploadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /** Uploads the files into a new Drive folder; the result is the number of files uploaded. */
    class BackupTask extends AsyncTask<Void, Void, Integer> {
        final DriveBackupFragment fragment = DriveBackupFragment.this;
        final ArrayList<String> files;
        final String name;

        BackupTask(ArrayList<String> files, String name) {
            this.files = files;
            this.name = name;
        }

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(context);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setMax(100);
            progressDialog.setMessage(getString(R.string.drive_uploading));
            progressDialog.setCancelable(false);
            progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel), new CancelBackupListener(this));
            progressDialog.show();
        }

        @Override
        protected Integer doInBackground(Void... params) {
            try {
                Drive drive = DriveServiceHelper.build(context);
                // The folder is created before any file, so a backup that fails or is cancelled
                // partway still leaves a partly filled folder on Drive.
                File folder = drive.files().create(new File().setName(name).setMimeType(DriveServiceHelper.FOLDER_MIME))
                        .setFields("id").execute();
                int uploaded = 0;
                for (String path : files) {
                    // Cancellation is checked only before each file starts.
                    if (isCancelled()) {
                        break;
                    }
                    java.io.File local = new java.io.File(path);
                    // Unknown extensions give null, and the content then falls back to
                    // application/octet-stream.
                    String type = URLConnection.guessContentTypeFromName(local.getName());
                    FileContent content = new FileContent(type == null ? "application/octet-stream" : type, local);
                    Drive.Files.Create create = drive.files().create(
                            new File().setName(local.getName()).setParents(Collections.singletonList(folder.getId())), content);
                    MediaHttpUploader uploader = create.getMediaHttpUploader();
                    // With direct upload off, the upload is resumable and sent in chunks. The
                    // smallest chunk size makes the progress listener fire as often as the
                    // uploader allows.
                    uploader.setDirectUploadEnabled(false);
                    uploader.setChunkSize(MediaHttpUploader.MINIMUM_CHUNK_SIZE);
                    uploader.setProgressListener(new UploadProgressListener(this));
                    create.setFields("id,name").execute();
                    uploaded++;
                }
                return uploaded;
            } catch (Exception e) {
                Log.e("DriveBackupFragment", "backup failed", e);
                // Any failure, even after some files were uploaded, returns -1. onPostExecute
                // shows that as a failure with a retry button.
                return -1;
            }
        }

        @Override
        protected void onPostExecute(Integer uploaded) {
            // The progress dialog is dismissed before the isAdded check, so it does not stay on
            // screen when the fragment has been detached.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (!isAdded()) {
                return;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            if (uploaded >= 0) {
                // For example, 3 files uploaded into a folder named Photos fill the done message
                // with 3 and Photos.
                builder.setMessage(getString(R.string.drive_backup_done, uploaded, name))
                        .setPositiveButton(R.string.ok, new DismissListener(this));
            } else {
                builder.setMessage(R.string.drive_backup_failed)
                        .setPositiveButton(R.string.drive_retry, new RestartChooserListener(this))
                        .setNegativeButton(R.string.cancel, new DismissListener(this));
            }
            resultDialog = builder.create();
            resultDialog.show();
        }

        @Override
        protected void onCancelled(Integer uploaded) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /** A message dialog with one OK button. */
    class BackupDialogHolder {
        final AlertDialog dialog;

        BackupDialogHolder(String message) {
            dialog = new AlertDialog.Builder(context).setMessage(message)
                    .setPositiveButton(R.string.ok, new DismissBackupDialogListener(this)).create();
            // Stored in resultDialog like the backup results, replacing any earlier dialog.
            resultDialog = dialog;
            dialog.show();
        }
    }
}
