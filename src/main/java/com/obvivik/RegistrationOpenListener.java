/*
 * Closes its dialog, then starts MaxRegistrationActivity from the main activity; dismissing first
 * means no dialog is left showing when the user returns.
 */
package com.obvivik;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.obvivik.inAppbilling.MaxRegistrationActivity;

class RegistrationOpenListener implements View.OnClickListener {
    final MainActivity activity;
    final Dialog dialog;

    RegistrationOpenListener(MainActivity mainActivity, Dialog dialog) {
        this.activity = mainActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View anchorView) {
        dialog.dismiss();
        activity.startActivity(new Intent(activity, MaxRegistrationActivity.class));
    }
}
