/*
 * Calls the fragment's onScanProgress, skipping the call when the fragment is no longer attached.
 */
package com.obvivik.scan;

class ScanProgressTask implements Runnable {

    final ProgressFragment fragment;

    ScanProgressTask(ProgressFragment f) {
        fragment = f;
    }

    public void run() {
        if (fragment.isAdded()) {
            fragment.onScanProgress();
        }
    }
}
