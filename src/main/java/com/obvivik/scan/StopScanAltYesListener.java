package com.obvivik.scan;

import android.content.DialogInterface;

class StopScanAltYesListener implements DialogInterface.OnClickListener {

    final StopScanAltClickListener parent;

    StopScanAltYesListener(StopScanAltClickListener p) {
        parent = p;
    }

    public void onClick(DialogInterface dialog, int which) {

        parent.fragment.stopPromptC = false;

        // End scan

        if (parent.fragment.mediaScanThread.isAlive()) {
            // Flagged only while the media scan thread is alive, but stop and state 4 apply
            // anyway.
            parent.fragment.pendingInterruptAlt = true;
        }

        parent.fragment.scanTask.stop();
        dialog.dismiss();
        parent.fragment.setScanState(4);
    }
}
