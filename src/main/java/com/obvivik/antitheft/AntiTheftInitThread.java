/*
 * Runs the anti-theft startup on its own thread: it initializes AlarmSmsHelper, schedules the
 * alarm, starts services and registers receivers, in that order, and prints any ParseException
 * instead of rethrowing it.
 */
package com.obvivik.antitheft;

import android.content.Context;
import android.net.ParseException;

final class AntiTheftInitThread extends Thread {

    final Context context;

    AntiTheftInitThread(Context context) {

        this.context = context;
    }

    @Override
    public void run() {
        try {
            AlarmSmsHelper.initialize();
            AlarmSmsHelper.scheduleAlarm(context);
            AlarmSmsHelper.startServices(context);
            AlarmSmsHelper.registerReceivers(context);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
}
