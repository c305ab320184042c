/*
 * Calls the fragment's onScanRefresh, skipping the call when the fragment is no longer attached.
 */
package com.obvivik.scan;

class ScanRefreshTask implements Runnable {

    final ProgressFragment fragment;

    ScanRefreshTask(ProgressFragment f) {
        fragment = f;
    }

    public void run() {
        if (fragment.isAdded()) {
            fragment.onScanRefresh();
        }
    }
}
