/*
 * Calls the fragment's onScanFinished, skipping the call when the fragment is no longer attached.
 */
package com.obvivik.scan;

class ScanFinishTask implements Runnable {

    final ProgressFragment fragment;

    ScanFinishTask(ProgressFragment f) {
        fragment = f;
    }

    public void run() {
        if (fragment.isAdded()) {
            fragment.onScanFinished();
        }
    }
}
