/*
 * Marks the progress fragment's scan as completed and shows the scan-completed status text, but
 * only while the fragment is attached.
 */
package com.obvivik.scan;

import com.maxtotalsecurity.R;

class ScanCompletedTask implements Runnable {

    final ProgressFragment fragment;

    ScanCompletedTask(ProgressFragment f) {
        fragment = f;
    }

    public void run() {
        if (fragment.isAdded()) {
            fragment.statusText.setText(fragment.getString(R.string.operationlog_scan_completed));
        }
        fragment.scanCompleted = true;
    }
}
