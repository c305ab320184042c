/*
 * Shows an invite link for this app's store page, tagged with a referrer from DeviceId, and offers
 * it through the system share chooser. The link is built twice by inviteLink: once for the
 * on-screen text and once inside the shared message.
 */
package com.obvivik.inviteandearn;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.maxtotalsecurity.R;
import com.obvivik.core.DeviceId;

/**
 * Invite and earn free days (main screen button, "DeepLink" launch extra): shares the app's store
 * link carrying this device's referral code.
 */
public class DeepLinkActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deep_link);
        setTitle(R.string.invite_and_earn);
        ((TextView) findViewById(R.id.txt_invite_link)).setText(inviteLink());
        findViewById(R.id.btn_invite).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain");
                share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.invite_and_earn));
                share.putExtra(Intent.EXTRA_TEXT, getString(R.string.invite_message, inviteLink()));
                startActivity(Intent.createChooser(share, getString(R.string.invite_and_earn)));
            }
        });
    }

    /**
     * Builds the store listing URL from the installed package name, so each build links to its own
     * listing, and appends the DeviceId value as the referrer parameter.
     */
    String inviteLink() {
        return "https://play.google.com/store/apps/details?id=" + getPackageName()
                + "&referrer=" + new DeviceId(this).getId();
    }
}
