package com.obvivik.inviteandearn;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.maxtotalsecurity.R;

/**
 * Invite and earn free days (main screen button, "DeepLink" launch extra).
 */
public class DeepLinkActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deep_link);
        setTitle(R.string.invite_and_earn);
    }
}
