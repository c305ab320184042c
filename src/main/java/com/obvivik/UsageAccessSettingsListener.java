/*
 * Opens the system usage-access settings screen for any dialog button index.
 */
package com.obvivik;

import android.content.DialogInterface;
import android.content.Intent;

class UsageAccessSettingsListener implements android.content.DialogInterface.OnClickListener {
    final MainActivity owner;

    UsageAccessSettingsListener(MainActivity activity) {
        this.owner = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int option) {
        Intent intent = new Intent("android.settings.USAGE_ACCESS_SETTINGS");
        // FLAG_ACTIVITY_NEW_TASK starts the settings screen in a task of its own.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        owner.startActivity(intent);
    }
}
