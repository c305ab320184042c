/*
 * Stops the progress fragment's scanTask when run, without checking whether the fragment is
 * attached.
 */
package com.obvivik.scan;

class StopScanTask implements Runnable {

    final ProgressFragment fragment;

    StopScanTask(ProgressFragment f) {
        fragment = f;
    }

    public void run() {
        fragment.scanTask.stop();
    }
}
