package com.obvivik.contactbackup;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.maxtotalsecurity.R;

/**
 * Contact backup home: a Backup and a Restore button. Each click passes the contact and storage
 * permission check (code 101) and then opens BackupFragment / RestoreFragment in this screen's
 * container; after the permissions are granted the click that asked for them goes on.
 */
public class ContactBackupFragment extends Fragment {

    ViewGroup container;
    View.OnClickListener backupListener;
    View.OnClickListener restoreListener;

    /** The click waiting for the permission result, and its view. */
    private View.OnClickListener pendingListener;
    private View pendingView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.container = container;
        View view = inflater.inflate(R.layout.fragment_contact_backup_main, container, false);
        backupListener = new OpenBackupFragmentListener(this);
        restoreListener = new OpenRestoreFragmentListener(this);
        final View.OnClickListener backupPermission = new BackupPermissionListener(this);
        final View.OnClickListener restorePermission = new RestorePermissionListener(this);
        view.findViewById(R.id.btn_contact_backup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pendingListener = backupListener;
                pendingView = v;
                backupPermission.onClick(v);
            }
        });
        view.findViewById(R.id.btn_contact_restore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pendingListener = restoreListener;
                pendingView = v;
                restorePermission.onClick(v);
            }
        });
        return view;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 101 && allGranted(grantResults) && pendingListener != null) {
            View.OnClickListener listener = pendingListener;
            pendingListener = null;
            listener.onClick(pendingView);
        }
    }

    /** True when every requested permission was granted (and at least one was asked). */
    static boolean allGranted(int[] grantResults) {
        if (grantResults == null || grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
