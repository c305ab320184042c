/*
 * Lists the user's Drive backups in a background RestoreTask, which the list button's listener
 * starts. A failed request and an empty result each get their own message. Otherwise the folder
 * ids and names are passed to RestoreDialogFragment as two lists in the same order.
 */
package com.obvivik.drivebackup.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;
import com.maxtotalsecurity.R;
import com.obvivik.drivebackup.util.DriveServiceHelper;
import com.obvivik.drivebackup.util.NetworkHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Drive restore: lists the backups (Drive folders) and lets the user pick one in
 * RestoreDialogFragment.
 */
public class DriveRestoreFragment extends Fragment {

    Context context;

    public DriveRestoreFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        View view = inflater.inflate(R.layout.fragment_drive_restore, container, false);
        view.findViewById(R.id.btn_drive_list_backups).setOnClickListener(new StartRestoreListener(this));
        return view;
    }

    /** Lists the backup folders, newest first. */
    class RestoreTask extends AsyncTask<Void, Void, List<File>> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(getString(R.string.please_wait_dot));
            progressDialog.show();
        }

        @Override
        protected List<File> doInBackground(Void... params) {
            try {
                // The query matches every non-trashed folder the credentials can see, not only
                // folders made by backups. Results come newest first and carry only id, name and
                // created time.
                FileList list = DriveServiceHelper.build(context).files().list()
                        .setQ("mimeType='" + DriveServiceHelper.FOLDER_MIME + "' and trashed=false")
                        .setOrderBy("createdTime desc")
                        .setFields("files(id,name,createdTime)").execute();
                // A null file list becomes an empty one, so a null return always means the request
                // failed.
                return list.getFiles() == null ? new ArrayList<File>() : list.getFiles();
            } catch (Exception e) {
                Log.e("DriveRestoreFragment", "listing failed", e);
                return null;
            }
        }

        @Override
        protected void onPostExecute(List<File> backups) {
            // progressDialog is set in onPreExecute, which runs first on the UI thread, so it is
            // not null here.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Skips the messages if the user left the screen while the listing ran, because
            // getString and getFragmentManager need an attached fragment.
            if (!isAdded()) {
                return;
            }
            if (backups == null) {
                NetworkHelper.showMessage(context, getString(R.string.drive_restore_failed));
            } else if (backups.isEmpty()) {
                NetworkHelper.showMessage(context, getString(R.string.drive_no_backups));
            } else {
                // These are parallel lists: ids.get(i) and names.get(i) describe the same folder,
                // in the order Drive returned them.
                ArrayList<String> ids = new ArrayList<String>();
                ArrayList<String> names = new ArrayList<String>();
                for (File f : backups) {
                    ids.add(f.getId());
                    names.add(f.getName());
                }
                RestoreDialogFragment.newInstance(ids, names).show(getFragmentManager(), "RestoreDialogFragment");
            }
        }
    }
}
