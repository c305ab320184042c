/*
 * Calls the fragment's onScanNotify, skipping the call when the fragment is no longer attached.
 */
package com.obvivik.scan;

class ScanNotifyTask implements Runnable {

    final ProgressFragment fragment;

    ScanNotifyTask(ProgressFragment f) {
        fragment = f;
    }

    public void run() {
        if (fragment.isAdded()) {
            fragment.onScanNotify();
        }
    }
}
