/*
 * A runnable whose run method does nothing.
 */
package com.obvivik.taskmanager;

class NoOpRunnable implements Runnable {
    final SystemOptimizerFragment fragment;

    NoOpRunnable(SystemOptimizerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
    }
}
