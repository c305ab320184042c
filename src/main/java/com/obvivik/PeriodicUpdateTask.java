/*
 * Timer task that posts a TimeIncrementRunnable to the given handler on each run. The tick work
 * therefore runs on the handler's thread, not the Timer's.
 */
package com.obvivik;

import android.os.Handler;

import java.util.TimerTask;

class PeriodicUpdateTask extends TimerTask {

    final AppServices services;
    final Handler handler;

    PeriodicUpdateTask(AppServices services, Handler handler) {
        this.services = services;
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.post(new TimeIncrementRunnable(this));
    }
}
