package com.obvivik.antitheft;

import android.preference.Preference;

class PreferenceClickListener implements Preference.OnPreferenceClickListener {
    final AntiTheftPrefActivity activity;

    PreferenceClickListener(AntiTheftPrefActivity antiTheftPrefActivity) {
        this.activity = antiTheftPrefActivity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        this.activity.handlePreferenceClick();
        return true;
    }
}
