package com.obvivik.scan;

class ScanSummaryTask implements Runnable {

    final ScanOptionFragment fragment;

    ScanSummaryTask(ScanOptionFragment f) {
        fragment = f;
    }

    public void run() {
        // The summary is skipped once the fragment is detached.
        if (fragment.isAdded()) {
            fragment.onScanSummary();
        }
    }
}
