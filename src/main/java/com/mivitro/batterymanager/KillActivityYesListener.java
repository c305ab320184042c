/*
 * Dialog button handler that turns the kill-activity preference on, then starts an optimize task;
 * it differs from the "no" handler only in the stored value.
 */
package com.mivitro.batterymanager;

import android.content.DialogInterface;

class KillActivityYesListener implements DialogInterface.OnClickListener {
    final MainFragment.OptimizeConfirmDialog dialog;

    KillActivityYesListener(MainFragment.OptimizeConfirmDialog optimizeConfirmDialog) {
        this.dialog = optimizeConfirmDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {


        this.dialog.settings.setBoolean(MainFragment.appContext, "pref_kill_activity", true);

        // OptimizeTask is an inner class of MainFragment, so an instance of that fragment is
        // needed to construct it.
        MainFragment fragment = new MainFragment();
        fragment.optimizeTask = fragment.new OptimizeTask();
        fragment.optimizeTask.execute();
    }
}
