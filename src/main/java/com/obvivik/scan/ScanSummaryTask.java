/*
 * Calls the fragment's onScanSummary, skipping the call when the fragment is no longer attached.
 */
package com.obvivik.scan;

class ScanSummaryTask implements Runnable {

    final ProgressFragment fragment;

    ScanSummaryTask(ProgressFragment f) {
        fragment = f;
    }

    public void run() {
        if (fragment.isAdded()) {
            fragment.onScanSummary();
        }
    }
}
