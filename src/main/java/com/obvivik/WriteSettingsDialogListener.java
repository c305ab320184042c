/*
 * Allow button of the prompt shown by ModeItemClickListener. It opens the system screen for
 * granting permission to modify system settings, started from the modes fragment reached through
 * owner.owner.
 */
package com.obvivik;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class WriteSettingsDialogListener implements DialogInterface.OnClickListener {

    final ModeItemClickListener owner;

    WriteSettingsDialogListener(ModeItemClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
        owner.owner.modesFragment.startActivity(intent);
    }
}
