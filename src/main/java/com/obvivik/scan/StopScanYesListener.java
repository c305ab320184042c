package com.obvivik.scan;

import android.content.DialogInterface;

class StopScanYesListener implements DialogInterface.OnClickListener {

    final StopScanClickListener parent;

    StopScanYesListener(StopScanClickListener p) {
        parent = p;
    }

    public void onClick(DialogInterface dialog, int which) {

        parent.fragment.stopPromptA = false;

        // End scan

        if (parent.fragment.fileScanThread.isAlive()) {
            // Flagged only while the file scan thread runs, but the scan is stopped anyway.
            parent.fragment.pendingInterrupt = true;
        }

        parent.fragment.scanTask.stop();
        dialog.dismiss();
        // State 2 here; the other stop prompts use 3 and 4.
        parent.fragment.setScanState(2);
    }
}
