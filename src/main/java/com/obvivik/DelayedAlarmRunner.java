package com.obvivik;

class DelayedAlarmRunner implements Runnable {
    final MainController owner;

    DelayedAlarmRunner(MainController mainController) {
        this.owner = mainController;
    }

    @Override
    public void run() {
        // Moves the alarm setup onto the owner's handler thread.
        owner.handler.post(new AlarmScheduler(this));
    }
}
