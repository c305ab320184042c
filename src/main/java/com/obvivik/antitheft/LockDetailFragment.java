/*
 * Information-only screen opened by OpenLockDetailClickListener. It sets the remote-lock title and
 * inflates its explanation layout, and keeps no state.
 */
package com.obvivik.antitheft;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.maxtotalsecurity.R;

/** How the remote lock works (information only). */
public class LockDetailFragment extends Fragment {

    public LockDetailFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().setTitle(getString(R.string.antitheft_remote_lock));
        return inflater.inflate(R.layout.antitheft_lock_detail, container, false);
    }
}
