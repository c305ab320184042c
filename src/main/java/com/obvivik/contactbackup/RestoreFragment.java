/*
 * Offers two ways to restore contacts: a backup file picked in FileChooser, or a server restore
 * that first goes through the password dialog and hands its result to RestoreCallback. The file
 * path restores on a worker thread and reports through a toast posted to the main thread. The
 * notice dialog leads into the same paths. Dialog clicks post their work on handler, which is
 * bound to the main looper, and restoreFile is static, needing only a Context, File and Handler.
 */
package com.obvivik.contactbackup;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.maxtotalsecurity.R;
import com.obvivik.AsyncPasswordTask;
import com.obvivik.core.ToastUtil;
import com.obvivik.core.PreferenceHelper;

import java.io.File;

/**
 * Contact restore: from a backup file on the phone (picked with FileChooser) or, after the
 * account password is accepted, from the backup server (RestoreFromWeb). The notice dialog
 * explains both ways.
 */
public class RestoreFragment extends Fragment {

    /**
     * Request code of the FileChooser launch; onActivityResult acts only on results that carry it.
     */
    static final int REQUEST_PICK_BACKUP = 7;

    Dialog noticeDialog;
    /**
     * Kept in a field rather than a local, and replaced by a new dialog on each OK press of the
     * password dialog.
     */
    ProgressDialog progressDialog;
    View view;
    /**
     * Bound to the main looper, so runnables posted from dialog clicks or worker threads run on
     * the UI thread.
     */
    final Handler handler = new Handler(Looper.getMainLooper());

    public RestoreFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_contact_restore, container, false);
        // The file button is handled by RestoreStartListener, which is given this fragment.
        view.findViewById(R.id.btn_restore_file).setOnClickListener(new RestoreStartListener(this));
        view.findViewById(R.id.btn_restore_server).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                askPassword();
            }
        });
        view.findViewById(R.id.btn_restore_notice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNotice();
            }
        });
        return view;
    }

    /** Restore from the file on the phone, or read how to get the server's file. */
    void showNotice() {
        final RestoreFragment fragment = this;
        // The builder uses getActivity(), so showNotice must run while the fragment is attached.
        noticeDialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.contact_backup)
                .setMessage(R.string.cb_restore_notice)
                .setPositiveButton(R.string.cb_restore_from_file, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Posting defers the work until this click callback has returned and the
                        // AlertDialog has handled the button.
                        handler.post(new DismissAndStartRunnable(fragment));
                    }
                })
                .setNeutralButton(R.string.restore_server_msg_title, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.post(new ShowPortalMessageRunnable(fragment));
                    }
                })
                .create();
        noticeDialog.show();
    }

    /** The account password opens the restore from the server (RestoreCallback). */
    void askPassword() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.dialog_contact_password);
        dialog.setTitle(R.string.please_enter_password);
        // Looked up once here and read only when OK is pressed.
        final EditText passwordBox = (EditText) dialog.findViewById(R.id.et_contact_password);
        dialog.findViewById(R.id.btn_contact_password_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The password dialog is closed before the progress dialog opens, so only one
                // dialog is on screen.
                dialog.dismiss();
                progressDialog = new ProgressDialog(getActivity());
                progressDialog.setMessage(getString(R.string.please_wait_dot));
                progressDialog.show();
                // AsyncPasswordTask gets RestoreCallback for this fragment, the stored "password"
                // preference ("" when absent) and the typed text with surrounding spaces trimmed;
                // execute gets an empty array.
                new AsyncPasswordTask(new RestoreCallback(RestoreFragment.this), new PreferenceHelper().getString2(getActivity(), "password", ""),
                        passwordBox.getText().toString().trim()).execute(new String[0]);
            }
        });
        dialog.findViewById(R.id.btn_contact_password_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /** Lets the user pick the backup file to restore. */
    void startRestore() {
        // The chosen path comes back in onActivityResult under REQUEST_PICK_BACKUP.
        startActivityForResult(new Intent(getActivity(), FileChooser.class), REQUEST_PICK_BACKUP);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The pick starts only for request code 101 and when ContactBackupFragment.allGranted
        // accepts grantResults; otherwise nothing happens and no message is shown.
        if (requestCode == 101 && ContactBackupFragment.allGranted(grantResults)) {
            startRestore();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, a missing intent or a missing path is ignored without a message.
        if (requestCode == REQUEST_PICK_BACKUP && resultCode == Activity.RESULT_OK && data != null
                && data.getStringExtra(FileChooser.EXTRA_PATH) != null) {
            // Only the application context goes to the worker thread, not the Activity.
            restoreFile(getActivity().getApplicationContext(), new File(data.getStringExtra(FileChooser.EXTRA_PATH)), handler);
        }
    }

    /** Adds the contacts of the file on a worker thread and tells how many were added. */
    static void restoreFile(final Context context, final File file, final Handler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String message;
                try {
                    // VcfContacts.restore returns how many contacts were added, which fills
                    // cb_contacts_restored; for a file of 5 entries with 2 already on the phone,
                    // that is 3.
                    message = context.getString(R.string.cb_contacts_restored, VcfContacts.restore(context, file));
                } catch (Exception e) {
                    // Any failure, whether file reading or the provider batch, is logged and
                    // turned into the generic message; nothing is rethrown.
                    Log.e("RestoreFragment", "restore failed", e);
                    message = context.getString(R.string.something_went_wrong);
                }
                final String text = message;
                // The toast is posted to handler so it is shown from the main thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast(context, text);
                    }
                });
            }
        }).start();
    }
}
