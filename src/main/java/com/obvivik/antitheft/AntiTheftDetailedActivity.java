/*
 * Hosts one anti-theft settings screen, picked by screenOf from an intent extra and placed in
 * detail_fragment_container. Back presses first unwind any fragment back stack and only then close
 * the activity.
 */
package com.obvivik.antitheft;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.maxtotalsecurity.R;

/**
 * Host of one anti-theft settings screen, named by the extra "AntiTheftclassname":
 * "ChangePasswordActivity" (PasswordFragment), "ReportingNumberActivity" (ReportingNumberFragment),
 * otherwise EditSettingsFragment.
 */
public class AntiTheftDetailedActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.antitheft_detail);
        // The fragment is added only on a fresh start; after a recreation the fragment manager
        // restores the one already shown, and replacing it again would discard that state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.detail_fragment_container, screenOf(getIntent().getStringExtra("AntiTheftclassname")))
                    .commit();
        }
    }

    static Fragment screenOf(String name) {
        // Calling equals on the literals keeps a null extra from throwing; a null or unknown name
        // falls through to EditSettingsFragment.
        if ("ChangePasswordActivity".equals(name)) {
            return new PasswordFragment();
        } else if ("ReportingNumberActivity".equals(name)) {
            return new ReportingNumberFragment();
        }
        return new EditSettingsFragment();
    }

    @Override
    public void onBackPressed() {
        // With entries on the back stack, one is popped per press; with none left, the activity
        // finishes.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            finish();
        }
    }
}
