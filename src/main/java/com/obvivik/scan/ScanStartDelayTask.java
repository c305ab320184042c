/*
 * Moves the quick-boost fragment held by the DelayStarter parent into state 1 when run.
 */
package com.obvivik.scan;

class ScanStartDelayTask implements Runnable {

    final Quick_Scan_and_Boost.DelayStarter parent;

    ScanStartDelayTask(Quick_Scan_and_Boost.DelayStarter p) {
        parent = p;
    }

    public void run() {
        parent.quickBoostFragment.updateState(1);
    }
}
