/*
 * Builds the anti-theft settings screen in code from five rows whose values come from
 * PreferenceHelper and are written back by change listeners or dialogs, not by the framework. The
 * password and edit-settings rows hand their clicks to listener classes that call back into this
 * activity; handlePreferenceClick, for example, opens the detailed host activity. The
 * lock-permission checkbox follows the overlay permission. Permission outcomes return through
 * onActivityResult (request code 1) or onRequestPermissionsResult (request code 101), and both
 * paths end by checking the box or re-running OverlayPermissionChangeListener.
 */
package com.obvivik.antitheft;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;

import com.maxtotalsecurity.R;
import com.obvivik.core.PreferenceHelper;

/**
 * Anti-theft settings: change password, edit settings, SIM-change reporting, service time and the
 * lock-screen permissions. The preferences are not persisted by themselves: their values live under
 * the keys the rest of anti-theft reads.
 */
public class AntiTheftPrefActivity extends AppCompatPreferenceActivity {

    /**
     * Set to this in onCreate so the anonymous listeners can pass it to PreferenceHelper.
     */
    Context context;
    PreferenceHelper preferenceHelper = new PreferenceHelper();
    /**
     * Kept as fields so callbacks that run after onCreate, such as permission results, can update
     * these rows.
     */
    CheckBoxPreference simChangePreference;
    ListPreference serviceTimePreference;
    CheckBoxPreference lockPermissionPreference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.antitheft_prefs);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.antitheft_settings));
        toolbar.setNavigationOnClickListener(new FinishActivityClickListener(this));

        PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(this);
        Preference changePassword = new Preference(this);
        changePassword.setKey("at_change_password");
        changePassword.setTitle(getString(R.string.antitheft_change_password));
        changePassword.setOnPreferenceClickListener(new ChangePasswordClickListener(this));
        screen.addPreference(changePassword);

        Preference editSettings = new Preference(this);
        editSettings.setKey("at_edit_settings");
        editSettings.setTitle(getString(R.string.antitheft_edit_settings));
        editSettings.setOnPreferenceClickListener(new EditSettingsClickListener(this));
        screen.addPreference(editSettings);

        simChangePreference = new CheckBoxPreference(this);
        simChangePreference.setKey("at_report_sim_change");
        simChangePreference.setPersistent(false);
        simChangePreference.setTitle(getString(R.string.antitheft_sim_alert));
        // The flag is stored as the text "true"/"false" and compared ignoring case. A missing
        // value defaults to "false", so the box starts unchecked.
        simChangePreference.setChecked(preferenceHelper.getString2(this, "anti_theft_report_sim_change", "false")
                .equalsIgnoreCase("true"));
        simChangePreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                // Checking stores "true" at once and returns true, so the box shows checked.
                // Unchecking writes nothing here: SimChangeDialogHolder is shown and false is
                // returned, so the box stays checked until that dialog acts.
                if (Boolean.TRUE.equals(newValue)) {
                    preferenceHelper.setString(context, "anti_theft_report_sim_change", "true");
                    return true;
                }
                new SimChangeDialogHolder(AntiTheftPrefActivity.this).show();
                return false;
            }
        });
        screen.addPreference(simChangePreference);

        serviceTimePreference = new ListPreference(this);
        serviceTimePreference.setKey("at_reset_service_time");
        serviceTimePreference.setPersistent(false);
        serviceTimePreference.setTitle(getString(R.string.antitheft_service_time));
        serviceTimePreference.setEntries(new CharSequence[]{"1 h", "6 h", "12 h", "24 h"});
        // The values are minutes matching the entries above, so "6 h" stores "360" (6 × 60).
        // setValue with the stored text, which defaults to "1440" (24 h), selects the matching
        // entry.
        serviceTimePreference.setEntryValues(new CharSequence[]{"60", "360", "720", "1440"});
        serviceTimePreference.setValue(preferenceHelper.getString2(this, "PREF_ANTI_RESET_SERVICE_TIME", "1440"));
        serviceTimePreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                // The chosen value is handed to ResetServiceTimeDialogListener, which runs only on
                // OK. Cancel has a null listener, so the dialog just closes.
                new AlertDialog.Builder(AntiTheftPrefActivity.this).setTitle(getString(R.string.antitheft_service_time))
                        .setMessage(getString(R.string.antitheft_service_time_confirm))
                        .setPositiveButton(getString(R.string.ok), new ResetServiceTimeDialogListener(AntiTheftPrefActivity.this, String.valueOf(newValue)))
                        .setNegativeButton(getString(R.string.cancel), null).show();
                return true;
            }
        });
        screen.addPreference(serviceTimePreference);

        lockPermissionPreference = new CheckBoxPreference(this);
        lockPermissionPreference.setKey("at_lock_permissions");
        lockPermissionPreference.setPersistent(false);
        lockPermissionPreference.setTitle(getString(R.string.antitheft_lock_permissions));
        // The starting state comes from the live overlay permission, not from a stored value.
        lockPermissionPreference.setChecked(hasLockPermissions());
        lockPermissionPreference.setOnPreferenceChangeListener(new OverlayPermissionChangeListener(this));
        screen.addPreference(lockPermissionPreference);
        setPreferenceScreen(screen);
    }

    boolean hasLockPermissions() {
        // Before Android 6.0 overlay drawing is granted at install, so the check passes without
        // asking.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(this);
    }

    /** Edit settings opens in the anti-theft host. */
    void handlePreferenceClick() {
        Intent intent = new Intent(context, AntiTheftDetailedActivity.class);
        // The host activity picks the screen to show from the text of this extra.
        intent.putExtra("AntiTheftclassname", "EditSettingsActivity");
        startActivity(intent);
    }

    /** Runtime and overlay permissions of the lock screen are all granted. */
    void onPermissionsGranted() {
        lockPermissionPreference.setChecked(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is ignored and the permission is read again, so the box is checked only
        // if overlay drawing is now allowed.
        if (requestCode == 1 && hasLockPermissions()) {
            onPermissionsGranted();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 101 is handled; any other code returns without effect.
        if (requestCode != 101) {
            return;
        }
        // A single denied result stops here and leaves the box as it was. The flow continues only
        // when no result is denied.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        // Re-runs the checkbox listener as if the user had just checked the box, so its permission
        // flow continues now that the runtime permissions are granted.
        new OverlayPermissionChangeListener(this).onPreferenceChange(lockPermissionPreference, Boolean.TRUE);
    }
}
