package com.obvivik.scan;

import android.content.DialogInterface;

class StopScanNoListener implements DialogInterface.OnClickListener {

    final StopScanClickListener parent;

    StopScanNoListener(StopScanClickListener p) {
        parent = p;
    }

    public void onClick(DialogInterface dialog, int which) {

        // Declining only clears the prompt flag, and the scan keeps running.
        parent.fragment.stopPromptA = false;
        dialog.dismiss();

    }
}
