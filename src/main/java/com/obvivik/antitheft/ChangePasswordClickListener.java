/*
 * Preference click handler that starts AntiTheftDetailedActivity with the extra
 * "AntiTheftclassname" set to "ChangePasswordActivity".
 */
package com.obvivik.antitheft;

import android.content.Intent;
import android.preference.Preference;

class ChangePasswordClickListener implements Preference.OnPreferenceClickListener {
    final AntiTheftPrefActivity activity;

    ChangePasswordClickListener(AntiTheftPrefActivity antiTheftPrefActivity) {
        this.activity = antiTheftPrefActivity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        Intent intent = new Intent(this.activity.context, AntiTheftDetailedActivity.class);
        intent.putExtra("AntiTheftclassname", "ChangePasswordActivity");
        this.activity.startActivity(intent);
        // Returning true marks the click as handled, so the preference's default click behaviour
        // does not run.
        return true;
    }
}
