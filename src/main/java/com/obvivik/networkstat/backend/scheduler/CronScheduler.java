package com.obvivik.networkstat.backend.scheduler;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * Sets a one-shot alarm that broadcasts an intent at the next time a Quartz cron expression
 * matches. The receiver schedules again after it ran.
 */
public final class CronScheduler {

    private CronScheduler() {
    }

    /** Throws IllegalArgumentException for an expression that cannot be parsed. */
    public static void schedule(Context context, Intent intent, String cron) {
        long next = new CronExpression(cron).nextTimeAfter(System.currentTimeMillis());
        if (next < 0) {
            cancel(context, intent);
            return;
        }
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarms.set(AlarmManager.RTC_WAKEUP, next,
                PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
    }

    public static void cancel(Context context, Intent intent) {
        PendingIntent pending = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_NO_CREATE);
        if (pending != null) {
            ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(pending);
            pending.cancel();
        }
    }
}
