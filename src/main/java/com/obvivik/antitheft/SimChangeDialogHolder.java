/*
 * Builds and shows the confirmation for switching off SIM-change alerts. OK goes to
 * DisableSimChangeListener and Cancel to CancelSimChangeListener, and both are given this holder.
 */
package com.obvivik.antitheft;

import android.support.v7.app.AlertDialog;

import com.maxtotalsecurity.R;

/** Asks before SIM-change reporting is switched off. */
class SimChangeDialogHolder {

    /**
     * Context for the dialog and its strings.
     */
    final AntiTheftPrefActivity activity;

    SimChangeDialogHolder(AntiTheftPrefActivity activity) {
        this.activity = activity;
    }

    AlertDialog show() {
        return new AlertDialog.Builder(activity).setTitle(activity.getString(R.string.antitheft_sim_alert))
                .setMessage(activity.getString(R.string.antitheft_sim_alert_off_confirm))
                .setPositiveButton(activity.getString(R.string.ok), new DisableSimChangeListener(this))
                .setNegativeButton(activity.getString(R.string.cancel), new CancelSimChangeListener(this)).show();
    }
}
