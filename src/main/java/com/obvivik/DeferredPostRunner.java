/*
 * When run, posts a new DeferredPostTask, which holds this runner, to the activity's handler so it
 * runs on that handler's thread.
 */
package com.obvivik;

class DeferredPostRunner implements Runnable {

    final MainActivity activity;

    DeferredPostRunner(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void run() {
        activity.handler.post(new DeferredPostTask(this));
    }
}
