/*
 * Click handler on a setup dialog that opens the Accessibility settings from WebProtectionActivity
 * under request code 121 and then dismisses the dialog.
 */
package com.obvivik.webprotection;

import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

class SetupDialogListener implements View.OnClickListener {

    final WebProtectionActivity activity;
    final Dialog dialog;

    SetupDialogListener(WebProtectionActivity parentActivity, Dialog parentDialog) {

        this.activity = parentActivity;
        this.dialog = parentDialog;
    }

    @Override
    public void onClick(View view) {

        Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
        activity.startActivityForResult(intent, 121);
        dialog.dismiss();
    }
}
