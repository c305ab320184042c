package com.obvivik;

/**
 * Runs on MainActivity's handler: the database-updated notice (toast and success flag).
 */
class DeferredPostTask implements Runnable {

    final DeferredPostRunner runner;

    DeferredPostTask(DeferredPostRunner deferredPostRunner) {
        this.runner = deferredPostRunner;
    }

    @Override
    public void run() {
        runner.activity.updateUI.run();
    }
}
