/*
 * Starts the progress fragment's scanTask, whether or not the fragment is attached.
 */
package com.obvivik.scan;

class ScanThreadStartTask implements Runnable {

    final ProgressFragment fragment;

    ScanThreadStartTask(ProgressFragment f) {
        fragment = f;
    }

    public void run() {
        fragment.scanTask.start();
    }
}
