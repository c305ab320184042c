/*
 * Asks for the anti-theft password and checks it off the main thread. On OK, AsyncPasswordTask
 * gets the trimmed text together with a ShowAntiTheftFragmentCallback built from this fragment.
 * The back button is handled by HideKeyboardBackClickListener.
 */
package com.obvivik.antitheft;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.maxtotalsecurity.R;
import com.obvivik.AsyncPasswordTask;

/**
 * Anti-theft password gate: the right anti-theft password opens the anti-theft home
 * (ShowAntiTheftFragmentCallback). MainActivity knows it as AntitheftAuthentication.
 */
public class AntiTheftFragment extends Fragment {

    ViewGroup container;
    EditText passwordField;

    /**
     * Empty public constructor, needed because the framework re-creates fragments by reflection.
     */
    public AntiTheftFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_antitheft_authentication, container, false);
        this.container = container;
        passwordField = (EditText) rootView.findViewById(R.id.antitheft_password);
        rootView.findViewById(R.id.btnBack).setOnClickListener(new HideKeyboardBackClickListener(this));
        rootView.findViewById(R.id.btnPasswordOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // THREAD_POOL_EXECUTOR runs the check in parallel instead of queueing it behind
                // other AsyncTasks on the default serial executor. The text is trimmed first, so "
                // 1234 " is checked as "1234".
                new AsyncPasswordTask(getActivity(), new ShowAntiTheftFragmentCallback(AntiTheftFragment.this),
                        passwordField.getText().toString().trim()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        });
        return rootView;
    }
}
