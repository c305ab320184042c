/*
 * Downloads the account's backup from the server on a worker thread and saves it as
 * server_backup.vcf in the backup folder. It then restores it through VcfContacts.restore, the
 * same route a local file takes. The screen is a single centred TextView that shows "please wait"
 * until the worker posts the outcome through handler.
 */
package com.obvivik.contactbackup;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

import com.maxtotalsecurity.R;
import com.obvivik.core.PreferenceHelper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Restore from the server: fetches the latest backup stored for the account's e-mail id, keeps
 * it in the backup folder and adds its contacts to the phone.
 */
public class RestoreFromWeb extends Activity {

    TextView statusView;
    final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        statusView = new TextView(this);
        statusView.setGravity(Gravity.CENTER);
        statusView.setPadding(32, 32, 32, 32);
        statusView.setText(R.string.please_wait_dot);
        setContentView(statusView);
        setTitle(R.string.contact_backup);
        // Read on the main thread before the worker starts; "" when no e-mail id is stored, and
        // passed on as is.
        final String emailId = new PreferenceHelper().getString2(this, "email_id", "");
        final BackupServerClient client = new BackupServerClient(this);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String message;
                try {
                    byte[] backup = client.download(BackupFragment.REMOTE_FOLDER, emailId);
                    // A null download means the server has no backup; no file is written then.
                    if (backup == null) {
                        message = getString(R.string.cb_no_server_backup);
                    } else {
                        File file = new File(VcfContacts.backupFolder(RestoreFromWeb.this), "server_backup.vcf");
                        // Overwrites any earlier server_backup.vcf; the stream is closed in
                        // finally even when the write fails.
                        FileOutputStream out = new FileOutputStream(file);
                        try {
                            out.write(backup);
                        } finally {
                            out.close();
                        }
                        message = getString(R.string.cb_contacts_restored, VcfContacts.restore(RestoreFromWeb.this, file));
                    }
                } catch (Exception e) {
                    Log.e("RestoreFromWeb", "restore from server failed", e);
                    message = getString(R.string.something_went_wrong);
                }
                final String text = message;
                // statusView is only touched on the main thread, through handler.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        statusView.setText(text);
                    }
                });
            }
        }).start();
    }
}
