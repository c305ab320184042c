package com.obvivik.scan;

import android.content.DialogInterface;

class StopScanCancelListener implements DialogInterface.OnClickListener {

    final StopScanRequestClickListener parent;

    StopScanCancelListener(StopScanRequestClickListener p) {
        parent = p;
    }

    public void onClick(DialogInterface dialog, int which) {

        // No only clears the prompt flag, and scanning continues.
        parent.fragment.stopPromptB = false;

        dialog.dismiss();

    }
}
