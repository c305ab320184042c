package com.obvivik;

import android.support.v7.app.AlertDialog;

import com.maxtotalsecurity.R;

/**
 * The settings screen's confirm dialog for switching real-time protection on. Its positive button
 * (RealtimeProtectionEnableListener) checks the switch and stores "realtimeprotection"=true;
 * cancel leaves the switch and the setting as they were.
 */
class ProtectionSettingsHolder {

    final MainSettingsPrefActivity settingsActivity;
    final AlertDialog dialog;

    ProtectionSettingsHolder(MainSettingsPrefActivity mainSettingsPrefActivity) {
        this.settingsActivity = mainSettingsPrefActivity;
        dialog = new AlertDialog.Builder(mainSettingsPrefActivity)
                .setTitle(R.string.settings_realtime_protection)
                .setMessage(R.string.settings_realtime_protection_confirm)
                .setPositiveButton(R.string.ok, new RealtimeProtectionEnableListener(this))
                .setNegativeButton(R.string.cancel, null)
                .create();
    }

    void show() {
        dialog.show();
    }
}
