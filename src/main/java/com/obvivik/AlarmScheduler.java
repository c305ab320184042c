/*
 * Schedules the repeating "UpdateDatabase" broadcast alarm, records that the first run is over,
 * and starts the internet protection service when its preference allows it. DelayedAlarmRunner
 * posts this object to the activity handler, and every context call here goes through that
 * runner's owner activity.
 */
package com.obvivik;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.obvivik.internetprotection.MaxSecureInternetProtection;

class AlarmScheduler implements Runnable {

    final DelayedAlarmRunner scheduler;

    AlarmScheduler(DelayedAlarmRunner delayedAlarmRunner) {
        this.scheduler = delayedAlarmRunner;
    }

    @Override
    public void run() {
        Intent intent = new Intent("UpdateDatabase").setPackage(scheduler.owner.getPackageName());
        AlarmManager alarmManager = (AlarmManager) scheduler.owner.getSystemService(Context.ALARM_SERVICE);
        // Request code 0 and flags 0 give a broadcast PendingIntent, and setPackage limits the
        // intent to this app's own package.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(scheduler.owner, 0, intent, 0);

        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 2000L, 5 * 60 * 1000L, pendingIntent);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 2000L, 240 * 60 * 1000L, pendingIntent);

        // commit writes synchronously, so "firstTime" is stored as false before the service check
        // below runs.
        PreferenceManager.getDefaultSharedPreferences(scheduler.owner).edit().putBoolean("firstTime", false).commit();

        // A missing "internetblocking" key counts as enabled because of the true default.
        if (PreferenceManager.getDefaultSharedPreferences(scheduler.owner).getBoolean("internetblocking", true)) {
            try {
                if (!MaxSecureInternetProtection.isRunning) {
                    Intent serviceIntent = new Intent(scheduler.owner, MaxSecureInternetProtection.class);
                    scheduler.owner.startService(serviceIntent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
