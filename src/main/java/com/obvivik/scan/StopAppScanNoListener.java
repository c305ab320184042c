/*
 * Handles the no button of the app-scan stop prompt: clears stopAppsPrompt and closes the dialog,
 * leaving the scan running.
 */
package com.obvivik.scan;

import android.content.DialogInterface;

class StopAppScanNoListener implements DialogInterface.OnClickListener {

    final StopAppScanClickListener parent;

    StopAppScanNoListener(StopAppScanClickListener p) {
        parent = p;
    }

    public void onClick(DialogInterface dialog, int which) {

        parent.fragment.stopAppsPrompt = false;

        dialog.dismiss();

    }
}
