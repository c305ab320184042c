package com.obvivik.scan;

import android.content.DialogInterface;

class StopScanAltNoListener implements DialogInterface.OnClickListener {

    final StopScanAltClickListener parent;

    StopScanAltNoListener(StopScanAltClickListener p) {
        parent = p;
    }

    public void onClick(DialogInterface dialog, int which) {

        // Declining clears the prompt flag, and the scan keeps running.
        parent.fragment.stopPromptC = false;

        dialog.dismiss();

    }
}
