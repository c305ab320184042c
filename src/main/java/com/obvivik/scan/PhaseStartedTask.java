package com.obvivik.scan;

class PhaseStartedTask implements Runnable {

    final ProgressFragment fragment;

    PhaseStartedTask(ProgressFragment f) {
        fragment = f;
    }

    public void run() {
        // The phase title is skipped when the fragment is no longer added.
        if (fragment.isAdded()) {
            fragment.onPhaseStarted();
        }
    }
}
