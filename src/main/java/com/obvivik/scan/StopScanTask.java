package com.obvivik.scan;

class StopScanTask implements Runnable {

    final ScanOptionFragment fragment;

    StopScanTask(ScanOptionFragment f) {
        fragment = f;
    }

    /**
     * No isAdded check, so this stops the scan even after the fragment detaches.
     */
    public void run() {
        fragment.scanTask.stop();
    }
}
