/*
 * When run, posts an AlarmScheduler to the activity's handler; the scheduler reaches the activity
 * through this runner's owner field.
 */
package com.obvivik;

class DelayedAlarmRunner implements Runnable {
    final MainActivity owner;

    DelayedAlarmRunner(MainActivity mainActivity) {
        this.owner = mainActivity;
    }

    @Override
    public void run() {
        owner.handler.post(new AlarmScheduler(this));
    }
}
