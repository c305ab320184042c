/*
 * Confirms stopping the file scan: clears the prompt flag, stops scanTask, closes the dialog and
 * moves the fragment to scan state 2.
 */
package com.obvivik.scan;

import android.content.DialogInterface;

class StopFileScanYesListener implements DialogInterface.OnClickListener {

    final StopFileScanClickListener parent;

    StopFileScanYesListener(StopFileScanClickListener p) {
        parent = p;
    }

    public void onClick(DialogInterface dialog, int which) {

        parent.fragment.stopFilesPrompt = false;

        // End scan

        if (parent.fragment.fileScanThread.isAlive()) {
            // The interrupt flag is set only while fileScanThread is still running; here it is a
            // field on the fragment instance.
            parent.fragment.fileScanInterrupted = true;
        }

        parent.fragment.scanTask.stop();
        dialog.dismiss();
        parent.fragment.setScanState(2);
    }
}
