package com.obvivik.inAppbilling;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.maxtotalsecurity.R;

/**
 * Registration with a licence key (drawer item "Register now").
 */
public class MaxRegistrationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_max_registration);
        setTitle(R.string.register_now);
    }
}
