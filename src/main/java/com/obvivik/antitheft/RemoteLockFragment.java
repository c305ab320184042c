/*
 * Inflates the remote lock screen, sets the activity title and wires three taps: the lock demo,
 * the lock details and the how-to help. Each tap goes to its own listener, which gets this
 * fragment; the help listener also gets the container.
 */
package com.obvivik.antitheft;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.maxtotalsecurity.R;
import com.obvivik.core.AppUtils;

/**
 * Remote lock screen: the lock demo (ScreenLockDemo), the lock details and how to use.
 */
public class RemoteLockFragment extends Fragment {

    View rootView;
    ViewGroup container;

    public RemoteLockFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // onCreateView runs again each time the fragment comes back from the back stack, so the
        // title and the listeners are set anew on each return.
        getActivity().setTitle(getString(R.string.antitheft_remote_lock));
        rootView = inflater.inflate(R.layout.antitheft_remote_lock, container, false);
        this.container = container;
        AppUtils.setupView(rootView);
        rootView.findViewById(R.id.at_lock_demo).setOnClickListener(new LockDemoClickListener(this));
        rootView.findViewById(R.id.at_lock_detail).setOnClickListener(new OpenLockDetailClickListener(this));
        rootView.findViewById(R.id.layoutHowtouse).setOnClickListener(new OpenHelpFragmentClickListener(this, container));
        return rootView;
    }
}
