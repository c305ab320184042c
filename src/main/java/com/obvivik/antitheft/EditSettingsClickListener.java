/*
 * Forwards a click on the edit-settings row to AntiTheftPrefActivity.handlePreferenceClick and
 * returns true to mark the click handled.
 */
package com.obvivik.antitheft;

import android.preference.Preference;

class EditSettingsClickListener implements Preference.OnPreferenceClickListener {
    final AntiTheftPrefActivity activity;

    EditSettingsClickListener(AntiTheftPrefActivity antiTheftPrefActivity) {
        this.activity = antiTheftPrefActivity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        this.activity.handlePreferenceClick();
        return true;
    }
}
