/*
 * Closes its dialog and then starts the MaxPremiumFeatures activity from the main activity.
 */
package com.obvivik;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.obvivik.inAppbilling.MaxPremiumFeatures;

class PremiumUpgradeListener implements View.OnClickListener {
    final MainActivity activity;
    final Dialog dialog;

    PremiumUpgradeListener(MainActivity mainActivity, Dialog dialog) {
        this.activity = mainActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View anchorView) {
        // Dismissing first means the dialog is no longer showing when the user comes back.
        dialog.dismiss();
        activity.startActivity(new Intent(activity, MaxPremiumFeatures.class));
    }
}
