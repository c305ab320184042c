package com.obvivik.scan;

class ScanReportTask implements Runnable {

    final ProgressFragment fragment;

    ScanReportTask(ProgressFragment f) {
        fragment = f;
    }

    public void run() {
        // The report is skipped when the fragment is no longer added.
        if (fragment.isAdded()) {
            fragment.onScanReport();
        }
    }
}
