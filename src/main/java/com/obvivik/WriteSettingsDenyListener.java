/*
 * Deny button handler owned by Modes; it only dismisses the dialog and leaves the write-settings
 * permission unchanged.
 */
package com.obvivik;

import android.content.DialogInterface;

class WriteSettingsDenyListener implements DialogInterface.OnClickListener {

    final Modes owner;

    WriteSettingsDenyListener(Modes owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
