/*
 * Replaces the main detail container with a new backup fragment tagged DriveBackupFragment and
 * records the transaction on the back stack. Pressing back then returns to the previous screen.
 */
package com.obvivik.drivebackup.ui;

import android.view.View;

import com.maxtotalsecurity.R;

class OpenBackupFragmentListener implements View.OnClickListener {
    final DriveMainFragment fragment;

    OpenBackupFragmentListener(DriveMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        DriveBackupFragment driveBackupFragment = new DriveBackupFragment();
        fragment.getFragmentManager().beginTransaction()
                .replace(R.id.container_main_detail, driveBackupFragment, "DriveBackupFragment")
                .addToBackStack("DriveBackupFragment")
                .commit();
    }
}
