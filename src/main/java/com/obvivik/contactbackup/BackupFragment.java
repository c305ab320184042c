package com.obvivik.contactbackup;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.maxtotalsecurity.R;
import com.obvivik.AsyncPasswordTask;
import com.obvivik.core.PreferenceHelper;

import java.io.File;

/**
 * Contact backup: the phone's contacts are listed with a checkbox each; Start asks for the account
 * password, writes the ticked contacts to a vCard file and uploads it to the backup server under
 * the account's e-mail id.
 */
public class BackupFragment extends Fragment {

    /** Uploads the backup file; set when the screen is created. */
    static BackupServerClient uploader;

    /** Folder on the server that holds the contact backups. */
    static final String REMOTE_FOLDER = "ContactBackup";

    boolean cancelRequested;
    boolean passwordAccepted;
    Thread uploadThread;
    UploadTask uploadTask;
    String filePath;
    String remoteFolder = REMOTE_FOLDER;
    String emailId;
    /** Account password the entered one is checked against. */
    String password;
    String logTag = "BackupFragment";
    View view;
    ProgressDialog progressDialog;
    Dialog dialog;
    UploadTask.UploadListener uploadListener;
    /** Result of the password check (BackupPasswordDialog). */
    AsyncPasswordTask.AsyncTaskCallback passwordCallback;
    PreferenceHelper prefsHelper = new PreferenceHelper();
    ContactListAdapter adapter;
    final Handler handler = new Handler(Looper.getMainLooper());

    public BackupFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_contact_backup, container, false);
        uploader = new BackupServerClient(getActivity());
        // The account's e-mail id and password (entity.User's keys).
        emailId = prefsHelper.getString2(getActivity(), "email_id", "");
        password = prefsHelper.getString2(getActivity(), "password", "");
        uploadListener = new UploadResultListener(this);
        passwordCallback = new TaskResultCallback(this);
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel),
                new CancelUploadListener(this, getString(R.string.cb_backup_cancelled)));
        adapter = new ContactListAdapter(getActivity());
        ((ListView) view.findViewById(R.id.lv_backup_contacts)).setAdapter(adapter);
        loadContacts();
        view.findViewById(R.id.btn_start_backup).setOnClickListener(new StartTransferListener(this));
        return view;
    }

    /** Lists the phone's contacts, once reading them is allowed. */
    void loadContacts() {
        if (getActivity().checkCallingOrSelfPermission(android.Manifest.permission.READ_CONTACTS)
                == PackageManager.PERMISSION_GRANTED) {
            adapter.clear();
            adapter.addAll(VcfContacts.load(getActivity()));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 101 && ContactBackupFragment.allGranted(grantResults)) {
            loadContacts();
            passwordAccepted = false;
            cancelRequested = false;
            startBackup();
        }
    }

    /**
     * First asks for the account password (passwordAccepted false); once it is accepted, writes the
     * backup file on a worker thread, which then hands it to the upload.
     */
    void startBackup() {
        if (!passwordAccepted) {
            new BackupPasswordDialog(this).show();
            return;
        }
        if (uploadThread != null && uploadThread.isAlive()) {
            return;
        }
        filePath = new File(VcfContacts.backupFolder(getActivity()),
                "contacts_" + System.currentTimeMillis() + ".vcf").getAbsolutePath();
        progressDialog.setMessage(getString(R.string.please_wait_dot));
        progressDialog.show();
        uploadThread = new Thread(new TaskRunnable(this));
        uploadThread.start();
    }

    /** Worker thread: writes the ticked contacts to filePath, then hands the file to the upload. */
    void runTask() {
        String path = filePath;
        try {
            int count = VcfContacts.write(new File(path), adapter.checkedContacts());
            Log.d(logTag, count + " contacts written to " + path);
            if (cancelRequested || Thread.currentThread().isInterrupted()) {
                handler.post(new ResetRunnable(this));
                return;
            }
            handler.post(new ShowBackupSuccessRunnable(this));
            handler.post(new FilePathRunnable(this, path));
        } catch (Exception e) {
            Log.e(logTag, "backup file not written", e);
            handler.post(new UploadFailRunnable(this));
            handler.post(new ResetRunnable(this));
        }
    }

    void uploadFile(String path) {
        filePath = path;
        if (!cancelRequested) {
            handler.post(new StartUploadRunnable(this));
        }
    }

    /** Back to the start: the password is asked again for the next backup. */
    void reset() {
        passwordAccepted = false;
        uploadThread = null;
        cleanUp(filePath);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /** Deletes the local backup file; a cancelled upload is stopped too. */
    void cleanUp(String path) {
        if (cancelRequested && uploadTask != null) {
            uploadTask.cancel(true);
        }
        passwordAccepted = false;
        if (path != null) {
            new File(path).delete();
        }
    }
}
