/*
 * Swaps the main detail container to a fresh restore fragment tagged DriveRestoreFragment and adds
 * it to the back stack. The back key then returns to the previous fragment rather than leaving.
 */
package com.obvivik.drivebackup.ui;

import android.view.View;

import com.maxtotalsecurity.R;

class OpenRestoreFragmentListener implements View.OnClickListener {
    final DriveMainFragment fragment;

    OpenRestoreFragmentListener(DriveMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        DriveRestoreFragment driveRestoreFragment = new DriveRestoreFragment();
        fragment.getFragmentManager().beginTransaction()
                .replace(R.id.container_main_detail, driveRestoreFragment, "DriveRestoreFragment")
                .addToBackStack("DriveRestoreFragment")
                .commit();
    }
}
