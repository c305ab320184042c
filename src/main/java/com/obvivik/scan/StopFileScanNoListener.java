/*
 * Handles the no button of the file-scan stop prompt: clears stopFilesPrompt and closes the
 * dialog, leaving the scan running.
 */
package com.obvivik.scan;

import android.content.DialogInterface;

class StopFileScanNoListener implements DialogInterface.OnClickListener {

    final StopFileScanClickListener parent;

    StopFileScanNoListener(StopFileScanClickListener p) {
        parent = p;
    }

    public void onClick(DialogInterface dialog, int which) {

        parent.fragment.stopFilesPrompt = false;
        dialog.dismiss();

    }
}
