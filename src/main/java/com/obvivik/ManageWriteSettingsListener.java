/*
 * Dialog button handler owned by Modes. It opens the system screen, with no package named, where
 * the user can allow apps to modify system settings.
 */
package com.obvivik;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class ManageWriteSettingsListener implements DialogInterface.OnClickListener {

    final Modes owner;

    ManageWriteSettingsListener(Modes owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
        owner.startActivity(intent);
    }
}
