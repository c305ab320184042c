/*
 * Shows the Drive backup home with two buttons, Backup and Restore, and hands each one to its own
 * listener class together with this fragment.
 */
package com.obvivik.drivebackup.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.maxtotalsecurity.R;

/**
 * Drive backup home (main list row 3, section 12): Backup opens DriveBackupFragment, Restore
 * DriveRestoreFragment.
 */
public class DriveMainFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_drive_main, container, false);
        view.findViewById(R.id.btn_drive_backup).setOnClickListener(new OpenBackupFragmentListener(this));
        view.findViewById(R.id.btn_drive_restore).setOnClickListener(new OpenRestoreFragmentListener(this));
        return view;
    }
}
