package com.obvivik.contactbackup;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.maxtotalsecurity.R;

/**
 * Contact backup home (main list row 5, section 4).
 */
public class ContactBackupMainActivity extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_contact_backup_main, container, false);
    }
}
