/*
 * Turns real-time protection on from a dialog button: it checks the settings switch, sets its
 * summary to the on string, stores true under "realtimeprotection", and closes the dialog.
 */
package com.obvivik;

import android.content.DialogInterface;

import com.maxtotalsecurity.R;

class RealtimeProtectionEnableListener implements android.content.DialogInterface.OnClickListener {
    final ProtectionSettingsHolder owner;

    RealtimeProtectionEnableListener(ProtectionSettingsHolder protectionSettingsHolder) {
        this.owner = protectionSettingsHolder;
    }

    @Override
    public void onClick(DialogInterface dialog, int option) {
        owner.settingsActivity.realtimeSwitch.setChecked(true);
        owner.settingsActivity.realtimeSwitch.setSummary(owner.settingsActivity.getString(R.string.on));
        owner.settingsActivity.prefsEditor.putBoolean("realtimeprotection", true);
        // commit writes synchronously, so the stored value matches the switch before the dialog
        // closes.
        owner.settingsActivity.prefsEditor.commit();
        dialog.dismiss();
    }
}
