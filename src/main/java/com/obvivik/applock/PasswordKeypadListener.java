/*
 * Interprets taps on the twelve-key grid of EnterPasswordActivity, whose positions follow
 * KeypadAdapter: 0 to 8 are digits 1 to 9, 9 is back, 10 is zero and 11 is OK. Digit and back keys
 * edit both the masked display and the activity's password field. OK runs one of three flows
 * chosen by activityName: setting a new lock password, changing it, or checking an entry against
 * the saved one. All entry state lives on the activity (password, firstPassword, confirming,
 * savedPassword), which this listener reads and changes directly rather than keeping its own.
 */
package com.obvivik.applock;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.obvivik.MainActivity;
import com.obvivik.core.AppUtils;
import com.obvivik.vault.VaultActivity;
import com.maxtotalsecurity.R;

class PasswordKeypadListener implements AdapterView.OnItemClickListener {
    final EnterPasswordActivity activity;
    final String activityName;
    final boolean openHome;
    final boolean openVault;
    final TextView messageView;
    final TextView titleView;
    final TextView passwordView;

    PasswordKeypadListener(EnterPasswordActivity activity, TextView passwordView, String activityName, TextView messageView, TextView titleView, boolean openHome, boolean openVault) {
        this.activity = activity;
        this.passwordView = passwordView;
        this.activityName = activityName;
        this.messageView = messageView;
        this.titleView = titleView;
        this.openHome = openHome;
        this.openVault = openVault;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        // Stays "0" for position 10, the zero key. Digit keys overwrite it, and the back key
        // reuses it to hold the shortened display text.
        String keyId = "0";
        if (position == 9) {
            if (passwordView.getText().length() > 0) {
                keyId = passwordView.getText().toString().substring(0, passwordView.getText().toString().length() - 1);
                passwordView.setText(keyId);
            }
            // The password is trimmed separately from the display, so both lose one character; on
            // an empty entry neither changes.
            if (activity.password.length() > 0) {
                activity.password = activity.password.substring(0, activity.password.length() - 1);
            }
        } else if (position == 11) {
            // Setting a password takes two OK presses. The first valid entry is kept in
            // firstPassword and confirming is turned on; the second entry must equal it before
            // app_lock_password is stored.
            if (activityName.equalsIgnoreCase(AppLockSecurityActivity.class.getSimpleName())) {
                // isValidPassword decides whether an entry is acceptable; a failing entry only
                // shows the password_5_8 message and keeps the current state.
                if (AppUtils.isValidPassword(activity.password) && !activity.confirming) {
                    messageView.setVisibility(View.VISIBLE);
                    titleView.setText(activity.getString(R.string.confirm_password));
                    activity.confirming = true;
                    passwordView.setText("");
                    activity.firstPassword = activity.password;
                    activity.password = "";
                } else if (AppUtils.isValidPassword(activity.password) && activity.confirming) {
                    if (activity.firstPassword.equalsIgnoreCase(activity.password)) {
                        activity.preferenceHelper.setString(activity.context, "app_lock_password", activity.password);
                        Intent i;
                        // After saving, openHome takes precedence over openVault; with neither
                        // flag set, the locked apps list opens.
                        if (openHome) {
                            i = new Intent(activity.context,
                                    AppLockHomeActivity.class);
                            activity.startActivity(i);
                            activity.finish();
                        } else if (openVault) {
                            i = new Intent(activity.context,
                                    VaultActivity.class);
                            activity.startActivity(i);
                            activity.finish();
                        } else {
                            i = new Intent(activity.context,
                                    LockedAppsActivity.class);
                            activity.startActivity(i);
                            activity.finish();
                        }
                    } else {
                        Toast.makeText(activity.context, activity.getString(R.string.password_dont_match), Toast.LENGTH_LONG).show();
                    }

                } else {
                    Toast.makeText(activity.context, activity.getString(R.string.password_5_8), Toast.LENGTH_LONG).show();
                }
            } else if (activityName.equalsIgnoreCase("ChangePassword")) {
                // Changing works like setting, but the first entry must differ from savedPassword.
                // Reusing the saved password starts a new EnterPasswordActivity with the same
                // activity name and finishes this one.
                if (AppUtils.isValidPassword(activity.password) && !activity.confirming) {

                    if (!activity.savedPassword.equalsIgnoreCase(activity.password)) {
                        messageView.setVisibility(View.VISIBLE);
                        titleView.setText(activity.getString(R.string.confirm_password));
                        activity.confirming = true;
                        passwordView.setText("");
                        activity.firstPassword = activity.password;
                        activity.password = "";
                    } else {
                        Toast.makeText(activity.context, activity.getString(R.string.old_n_new), Toast.LENGTH_LONG).show();
                        Intent i = new Intent(activity.context, EnterPasswordActivity.class);
                        i.putExtra(EnterPasswordActivity.EXTRA_ACTIVITY, activityName);
                        activity.startActivity(i);
                        activity.finish();
                    }
                } else if (AppUtils.isValidPassword(activity.password) && activity.confirming) {
                    if (activity.firstPassword.equalsIgnoreCase(activity.password)) {
                        activity.preferenceHelper.setString(activity.context, "app_lock_password", activity.password);
                        Toast.makeText(activity.context, activity.getString(R.string.password_saved), Toast.LENGTH_LONG).show();
                        activity.finish();
                    } else {
                        Toast.makeText(activity.context, activity.getString(R.string.password_dont_match), Toast.LENGTH_LONG).show();
                    }

                } else {
                    Toast.makeText(activity.context, activity.getString(R.string.password_5_8), Toast.LENGTH_LONG).show();
                }
            } else {
                // Any other activityName is a plain check against savedPassword. A match from
                // MainActivity opens AppLockHomeActivity, any other caller gets RESULT_OK, and a
                // miss clears the entry for a new try.
                if (activity.savedPassword.equalsIgnoreCase(activity.password)) {
                    if (activityName.equalsIgnoreCase(MainActivity.class.getSimpleName())) {
                        Intent i = new Intent(activity.context, AppLockHomeActivity.class);
                        activity.startActivity(i);
                        activity.finish();
                    } else {
                        activity.setResult(android.app.Activity.RESULT_OK);
                        activity.finish();
                    }
                } else {
                    Toast.makeText(activity.context, activity.getString(R.string.password_dont_match), Toast.LENGTH_LONG).show();
                    passwordView.setText("");
                    activity.password = "";
                }


            }
        } else {
            // Entries stop growing at eight digits and further presses are ignored, so the display
            // and the password stay the same length.
            if (activity.password.length() < 8) {
                passwordView.append("\u2022");
                // position 10 is the "0" key, the others map to digits 1-9
                if (position != 10) {
                    // Positions 0 to 8 become digits 1 to 9; for example, position 4 adds 5.
                    keyId = String.valueOf(position + 1);
                }
                activity.password += keyId;
                Log.d("onItemClick", "password length : " + activity.password.length());
            }
        }
    }
}
