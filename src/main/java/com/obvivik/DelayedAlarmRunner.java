package com.obvivik;

class DelayedAlarmRunner implements Runnable {
    final MainActivity owner;

    DelayedAlarmRunner(MainActivity mainController) {
        this.owner = mainController;
    }

    @Override
    public void run() {
        // Moves the alarm setup onto the owner's handler thread.
        owner.handler.post(new AlarmScheduler(this));
    }
}
