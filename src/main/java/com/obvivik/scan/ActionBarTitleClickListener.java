package com.obvivik.scan;

import android.view.View;

import com.maxtotalsecurity.R;

class ActionBarTitleClickListener implements View.OnClickListener {

    final ScanHostFragment fragment;

    ActionBarTitleClickListener(ScanHostFragment f) {
        fragment = f;
    }

    /**
     * Restores the app title on the action bar before going back.
     */
    public void onClick(View v) {
        ((android.support.v7.app.p) fragment.getActivity()).getSupportActionBar().a(fragment.getString(R.string.max_secure));
        fragment.getActivity().onBackPressed();
    }
}
