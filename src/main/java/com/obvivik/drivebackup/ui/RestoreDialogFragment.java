/*
 * Lists the Drive backups passed in the fragment arguments and restores one into a local folder.
 * `ids` and `names` are parallel lists: the same index in both describes one backup.
 * RestoreFileTask reads `selectedPosition` from both lists, so that field must hold the chosen
 * index before the task runs. onPreExecute runs on the UI thread and picks the folder,
 * doInBackground downloads the files, and onPostExecute or onCancelled closes the progress dialog.
 */
package com.obvivik.drivebackup.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;
import com.maxtotalsecurity.R;
import com.obvivik.drivebackup.util.DriveServiceHelper;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * The Drive backups to choose from; tapping one downloads its files into the local
 * "Drive Restore/&lt;backup name&gt;" folder.
 */
public class RestoreDialogFragment extends DialogFragment {

    /**
     * Index into both ids and names of the backup being restored; RestoreFileTask reads it in
     * onPreExecute and again in doInBackground.
     */
    int selectedPosition;
    RestoreFileTask restoreFileTask;
    ArrayList<String> ids;
    ArrayList<String> names;
    /** Result of the last restore. */
    AlertDialog resultDialog;

    static RestoreDialogFragment newInstance(ArrayList<String> ids, ArrayList<String> names) {
        RestoreDialogFragment fragment = new RestoreDialogFragment();
        Bundle args = new Bundle();
        // The lists travel in the arguments Bundle, so a re-created fragment reads the same lists
        // in onCreateView.
        args.putStringArrayList("ids", ids);
        args.putStringArrayList("names", names);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ids = getArguments().getStringArrayList("ids");
        names = getArguments().getStringArrayList("names");
        View view = inflater.inflate(R.layout.dialog_drive_restore, container, false);
        ListView list = (ListView) view.findViewById(R.id.lv_drive_backups);
        // The adapter shows names in order, so a row position is also the index into ids.
        list.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new RestoreItemClickListener(this));
        list.setOnKeyListener(new BackKeyListener(this));
        view.findViewById(R.id.btn_drive_restore_close).setOnClickListener(new CloseDialogClickListener(this));
        return view;
    }

    /** Downloads every file of the chosen backup; the result is how many were written. */
    class RestoreFileTask extends AsyncTask<Void, Void, Integer> {
        final RestoreDialogFragment fragment = RestoreDialogFragment.this;
        ProgressDialog progressDialog;
        java.io.File target;

        @Override
        protected void onPreExecute() {
            // This runs on the UI thread before the download starts, so the folder, or its
            // fallback, is settled before any file is written.
            target = DriveServiceHelper.restoreFolder(getActivity(), names.get(selectedPosition));
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(getString(R.string.drive_downloading));
            // Back and outside taps cannot close the progress dialog; the negative button hands
            // this task to CancelRestoreListener.
            progressDialog.setCancelable(false);
            progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel), new CancelRestoreListener(this));
            progressDialog.show();
        }

        @Override
        protected Integer doInBackground(Void... params) {
            try {
                Drive drive = DriveServiceHelper.build(getActivity());
                // Asks only for the id and name of each file whose parent is the chosen backup
                // folder and that is not trashed.
                java.util.List<File> files = drive.files().list()
                        .setQ("'" + ids.get(selectedPosition) + "' in parents and trashed=false")
                        .setFields("files(id,name)").execute().getFiles();
                int restored = 0;
                if (files != null) {
                    for (File f : files) {
                        // Checked before each file, so a cancel stops between downloads; a
                        // download already started still finishes.
                        if (isCancelled()) {
                            break;
                        }
                        // Only the last path segment of the Drive name is kept, so "a/b.txt"
                        // becomes "b.txt" inside target. Two files with the same name end up in
                        // one local file, the later one replacing the earlier.
                        OutputStream out = new FileOutputStream(new java.io.File(target, new java.io.File(f.getName()).getName()));
                        try {
                            drive.files().get(f.getId()).executeMediaAndDownloadTo(out);
                        } finally {
                            // Closed in finally so a failed download does not leave the stream
                            // open; the exception still reaches the catch below.
                            out.close();
                        }
                        restored++;
                    }
                }
                return restored;
            } catch (Exception e) {
                Log.e("RestoreDialogFragment", "restore failed", e);
                // -1 marks any failure, even after some files were written; onPostExecute tells it
                // apart from a count by its sign.
                return -1;
            }
        }

        @Override
        protected void onPostExecute(Integer restored) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // The fragment may be detached by the time the download ends, and getString would then
            // throw.
            if (!isAdded()) {
                return;
            }
            String message = restored >= 0
                    ? getString(R.string.drive_restore_done, restored, target.getAbsolutePath())
                    : getString(R.string.drive_restore_failed);
            resultDialog = new AlertDialog.Builder(getActivity()).setMessage(message)
                    .setPositiveButton(R.string.ok, new DismissRestoreListener(this)).create();
            resultDialog.show();
        }

        @Override
        protected void onCancelled(Integer restored) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }
}
