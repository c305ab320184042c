/*
 * Dialog button handler that switches the SIM-change preference off in the UI and stores that
 * choice.
 */
package com.obvivik.antitheft;

import android.content.DialogInterface;

class DisableSimChangeListener implements DialogInterface.OnClickListener {
    final SimChangeDialogHolder holder;

    DisableSimChangeListener(SimChangeDialogHolder simChangeDialogHolder) {
        this.holder = simChangeDialogHolder;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int which) {
        this.holder.activity.simChangePreference.setChecked(false);
        // The value is stored as the string "false", not as a boolean, so readers must compare it
        // as text.
        this.holder.activity.preferenceHelper.setString(this.holder.activity.context, "anti_theft_report_sim_change", "false");
    }
}
