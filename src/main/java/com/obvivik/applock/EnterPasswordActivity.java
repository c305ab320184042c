/*
 * Prepares the PIN keypad screen and then leaves entry to PasswordKeypadListener. It reads the
 * saved PIN and the mode extras, and it titles the screen for set, change or verify. It then hands
 * the listener this activity, the mode, both flags and the title, message and password views. The
 * password, confirming, firstPassword and savedPassword fields start fresh for each screen and
 * live on this activity, which the listener receives.
 */
package com.obvivik.applock;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.obvivik.applock.keypad.KeypadAdapter;
import com.obvivik.core.PreferenceHelper;
import com.maxtotalsecurity.R;

/**
 * PIN keypad screen. Extra "activity" picks the mode (see PasswordKeypadListener):
 * AppLockSecurityActivity = set a new PIN, "ChangePassword" = change it, anything else = verify
 * the saved PIN. Extras "openHome" / "openVault" pick where a newly set PIN leads.
 */
public class EnterPasswordActivity extends Activity {

    /**
     * These extra keys form the contract with the activities that start this screen, such as
     * AppLockHomeActivity and AppLockSecurityActivity.
     */
    public static final String EXTRA_ACTIVITY = "activity";
    public static final String EXTRA_OPEN_HOME = "openHome";
    public static final String EXTRA_OPEN_VAULT = "openVault";

    /**
     * Digits typed so far; empty at start.
     */
    String password = "";
    boolean confirming = false;
    String firstPassword = "";
    String savedPassword;
    PreferenceHelper preferenceHelper;
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_password);
        context = this;
        preferenceHelper = new PreferenceHelper();
        // Read once in onCreate, so a PIN saved while this screen is open does not show up in this
        // field.
        savedPassword = preferenceHelper.getString2(context, "app_lock_password", "");
        String activityName = getIntent().getStringExtra(EXTRA_ACTIVITY);
        // A missing extra becomes empty, so the equalsIgnoreCase checks below cannot throw and the
        // screen falls into verify mode.
        if (activityName == null) {
            activityName = "";
        }
        boolean openHome = getIntent().getBooleanExtra(EXTRA_OPEN_HOME, false);
        boolean openVault = getIntent().getBooleanExtra(EXTRA_OPEN_VAULT, false);

        TextView titleView = (TextView) findViewById(R.id.alTvTitle);
        TextView messageView = (TextView) findViewById(R.id.alTvMessage);
        TextView passwordView = (TextView) findViewById(R.id.alTvPassword);
        // Starts hidden; the view is handed to the keypad listener.
        messageView.setVisibility(View.GONE);
        // Modes compare without case, so "changepassword" also selects change mode.
        if (activityName.equalsIgnoreCase(AppLockSecurityActivity.class.getSimpleName())) {
            titleView.setText(getString(R.string.applock_set_password));
        } else if (activityName.equalsIgnoreCase("ChangePassword")) {
            titleView.setText(getString(R.string.applock_new_password));
        } else {
            titleView.setText(getString(R.string.applock_enter_password));
        }

        GridView keypad = (GridView) findViewById(R.id.alGvKeypad);
        keypad.setAdapter(new KeypadAdapter(context));
        keypad.setOnItemClickListener(new PasswordKeypadListener(this, passwordView, activityName,
                messageView, titleView, openHome, openVault));
    }
}
