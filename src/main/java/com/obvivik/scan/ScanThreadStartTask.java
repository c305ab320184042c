package com.obvivik.scan;

class ScanThreadStartTask implements Runnable {

    final ScanOptionFragment fragment;

    ScanThreadStartTask(ScanOptionFragment f) {
        fragment = f;
    }

    public void run() {
        // Starts the scan task that StopScanTask and the stop dialogs later stop.
        fragment.scanTask.start();
    }
}
