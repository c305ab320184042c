package com.obvivik;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.SwitchPreference;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.maxtotalsecurity.R;

/**
 * Settings (drawer item): the switches for the preferences the main screen reads from the
 * default preferences ("showNotification", "internetblocking"). The toolbar's back arrow closes it.
 * Switching real-time protection ("realtimeprotection") on asks first (ProtectionSettingsHolder).
 */
public class MainSettingsPrefActivity extends AppCompatActivity implements Preference.OnPreferenceChangeListener {

    SwitchPreference realtimeSwitch;
    SharedPreferences.Editor prefsEditor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefsEditor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        setContentView(R.layout.activity_main_settings);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.setting);
        toolbar.setNavigationOnClickListener(new FinishOnClickListener(this));
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(R.id.settings_container, new SettingsFragment()).commit();
        }
    }

    public static class SettingsFragment extends PreferenceFragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.main_settings);
            MainSettingsPrefActivity activity = (MainSettingsPrefActivity) getActivity();
            activity.realtimeSwitch = (SwitchPreference) findPreference("realtimeprotection");
            activity.realtimeSwitch.setOnPreferenceChangeListener(activity);
        }
    }

    /** Switching real-time protection off is stored at once; switching it on waits for the dialog. */
    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        if (Boolean.TRUE.equals(newValue)) {
            new ProtectionSettingsHolder(this).show();
            return false;
        }
        return true;
    }
}
