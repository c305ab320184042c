package com.obvivik.scan;

class ScanRefreshTask implements Runnable {

    final ScanOptionFragment fragment;

    ScanRefreshTask(ScanOptionFragment f) {
        fragment = f;
    }

    public void run() {
        // Skipped once the fragment is detached, so no refresh touches the UI.
        if (fragment.isAdded()) {
            fragment.onScanRefresh();
        }
    }
}
