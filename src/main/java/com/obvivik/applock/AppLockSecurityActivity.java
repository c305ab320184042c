package com.obvivik.applock;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.obvivik.core.PreferenceHelper;

/**
 * App-lock PIN security: with no PIN saved it opens the keypad to set one; otherwise the saved PIN
 * must be entered first, and only then may it be changed.
 */
public class AppLockSecurityActivity extends Activity {

    static final int REQUEST_VERIFY = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String saved = new PreferenceHelper().getString2(this, "app_lock_password", "");
        Intent i = new Intent(this, EnterPasswordActivity.class);
        if (saved.isEmpty()) {
            i.putExtra(EnterPasswordActivity.EXTRA_ACTIVITY, AppLockSecurityActivity.class.getSimpleName());
            i.putExtra(EnterPasswordActivity.EXTRA_OPEN_HOME, true);
            startActivity(i);
            finish();
        } else {
            i.putExtra(EnterPasswordActivity.EXTRA_ACTIVITY, "VerifyPassword");
            startActivityForResult(i, REQUEST_VERIFY);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_VERIFY && resultCode == RESULT_OK) {
            Intent i = new Intent(this, EnterPasswordActivity.class);
            i.putExtra(EnterPasswordActivity.EXTRA_ACTIVITY, "ChangePassword");
            startActivity(i);
        }
        finish();
    }
}
