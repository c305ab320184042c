/*
 * Confirms stopping the media scan: clears the prompt flag, stops scanTask, closes the dialog and
 * moves the fragment to scan state 4.
 */
package com.obvivik.scan;

import android.content.DialogInterface;

class StopMediaScanYesListener implements DialogInterface.OnClickListener {

    final StopMediaScanClickListener parent;

    StopMediaScanYesListener(StopMediaScanClickListener p) {
        parent = p;
    }

    public void onClick(DialogInterface dialog, int which) {

        parent.fragment.stopMediaPrompt = false;

        // End scan

        if (parent.fragment.mediaScanThread.isAlive()) {
            // The interrupt flag is set only while mediaScanThread is still running.
            parent.fragment.mediaScanInterrupted = true;
        }

        parent.fragment.scanTask.stop();
        dialog.dismiss();
        parent.fragment.setScanState(4);
    }
}
