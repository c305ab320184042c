/*
 * Confirms stopping the app scan: clears the prompt flag, stops scanTask, closes the dialog and
 * moves the fragment to scan state 3.
 */
package com.obvivik.scan;

import android.content.DialogInterface;

class StopAppScanYesListener implements DialogInterface.OnClickListener {

    final StopAppScanClickListener parent;

    StopAppScanYesListener(StopAppScanClickListener p) {
        parent = p;
    }

    public void onClick(DialogInterface dialog, int which) {

        parent.fragment.stopAppsPrompt = false;

        // End scan

        if (parent.fragment.appScanThread.isAlive()) {
            // The static interrupt flag is set only while appScanThread is still running.
            ProgressFragment.appScanInterrupted = true;
        }

        parent.fragment.scanTask.stop();
        dialog.dismiss();
        parent.fragment.setScanState(3);
    }
}
