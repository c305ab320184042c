/*
 * Each run adds 60 to the shared static AppServices.elapsedTime and then calls onTimerTick on the
 * posting task's services.
 */
package com.obvivik;

import android.util.Log;

class TimeIncrementRunnable implements Runnable {

    final PeriodicUpdateTask task;

    TimeIncrementRunnable(PeriodicUpdateTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        Log.e("run", "run" + AppServices.elapsedTime);
        try {
            AppServices.elapsedTime += 60;
            // An exception from onTimerTick is printed and dropped, and the 60 already added
            // stays.
            task.services.onTimerTick();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
