/*
 * Handles the no button of the media-scan stop prompt: clears stopMediaPrompt and closes the
 * dialog, leaving the scan running.
 */
package com.obvivik.scan;

import android.content.DialogInterface;

class StopMediaScanNoListener implements DialogInterface.OnClickListener {

    final StopMediaScanClickListener parent;

    StopMediaScanNoListener(StopMediaScanClickListener p) {
        parent = p;
    }

    public void onClick(DialogInterface dialog, int which) {

        parent.fragment.stopMediaPrompt = false;

        dialog.dismiss();

    }
}
