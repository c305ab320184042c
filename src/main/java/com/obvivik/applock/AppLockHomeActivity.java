/*
 * Guards the app-lock home on a saved PIN. When app_lock_password is empty, it opens
 * EnterPasswordActivity in set mode with openHome and finishes itself. Otherwise it shows the home
 * and refreshes the locked-apps count on every onResume by opening AppLockDbHelper for reading and
 * closing it again. Taps lead to the locked-apps list, the keypad in change mode, or the vault.
 */
package com.obvivik.applock;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obvivik.applock.common.AppLockDbHelper;
import com.obvivik.core.PreferenceHelper;
import com.obvivik.vault.VaultActivity;
import com.maxtotalsecurity.R;

/**
 * App-lock home: number of locked apps and the ways to the locked-apps list, the PIN change and
 * the photo vault. Without a saved PIN it sends the user to set one first.
 */
public class AppLockHomeActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (new PreferenceHelper().getString2(this, "app_lock_password", "").isEmpty()) {
            Intent i = new Intent(this, EnterPasswordActivity.class);
            i.putExtra(EnterPasswordActivity.EXTRA_ACTIVITY, AppLockSecurityActivity.class.getSimpleName());
            i.putExtra(EnterPasswordActivity.EXTRA_OPEN_HOME, true);
            startActivity(i);
            finish();
            // Returning keeps onCreate from setting a layout or listeners for an activity that is
            // already closing.
            return;
        }
        setContentView(R.layout.activity_app_lock_home);
        setTitle(R.string.app_lock);
        findViewById(R.id.alBtnLockedApps).setOnClickListener(this);
        findViewById(R.id.alBtnChangePassword).setOnClickListener(this);
        findViewById(R.id.alBtnVault).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TextView status = (TextView) findViewById(R.id.alTvLockedCount);
        // findViewById gives null if the layout lacks this view, and then the count is skipped.
        if (status == null) {
            return;
        }
        AppLockDbHelper.initDB(getApplicationContext());
        AppLockDbHelper db = AppLockDbHelper.getDBAdapterInstance();
        // The helper is opened for reading and closed in the finally block, so the connection is
        // closed even if the query throws.
        db.readOpen();
        try {
            // The count is the size of the locked-package list, put into the applock_locked_count
            // format string.
            status.setText(getString(R.string.applock_locked_count, db.getAllLockedPackages().size()));
        } finally {
            db.close();
        }
    }

    @Override
    public void onClick(View view) {
        Intent i;
        if (view.getId() == R.id.alBtnLockedApps) {
            i = new Intent(this, LockedAppsActivity.class);
        } else if (view.getId() == R.id.alBtnChangePassword) {
            i = new Intent(this, EnterPasswordActivity.class);
            i.putExtra(EnterPasswordActivity.EXTRA_ACTIVITY, "ChangePassword");
        } else {
            i = new Intent(this, VaultActivity.class);
        }
        startActivity(i);
    }
}
