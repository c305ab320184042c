/*
 * Dialog button handler that turns the kill-activity preference off for the app context, then
 * starts an optimize task.
 */
package com.mivitro.batterymanager;

import android.content.DialogInterface;

class KillActivityNoListener implements DialogInterface.OnClickListener {
    final MainFragment.OptimizeConfirmDialog dialog;

    KillActivityNoListener(MainFragment.OptimizeConfirmDialog optimizeConfirmDialog) {
        this.dialog = optimizeConfirmDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {


        this.dialog.settings.setBoolean(MainFragment.appContext, "pref_kill_activity", false);

        // OptimizeTask is an inner class of MainFragment, so an instance of that fragment is
        // needed to construct it.
        MainFragment fragment = new MainFragment();
        fragment.optimizeTask = fragment.new OptimizeTask();
        fragment.optimizeTask.execute();

    }
}
