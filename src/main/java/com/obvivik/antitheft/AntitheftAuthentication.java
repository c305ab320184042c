package com.obvivik.antitheft;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.maxtotalsecurity.R;

/**
 * Anti-theft password gate (section 1 while anti-theft is active and a password is set).
 */
public class AntitheftAuthentication extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_antitheft_authentication, container, false);
    }
}
