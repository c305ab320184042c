package com.obvivik.scan;

class ScanStartDelayTask implements Runnable {

    final QuickBoostFragment.DelayStarter parent;

    ScanStartDelayTask(QuickBoostFragment.DelayStarter p) {
        parent = p;
    }

    public void run() {
        // Switches the enclosing quick boost fragment to state 1 when run.
        parent.quickBoostFragment.updateState(1);
    }
}
