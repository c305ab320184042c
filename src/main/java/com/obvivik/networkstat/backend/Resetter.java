package com.obvivik.networkstat.backend;

import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.obvivik.networkstat.backend.scheduler.CronScheduler;

/**
 * Zeroes an interface row's counters. As a receiver it is what the cron reset alarm fires (then it
 * schedules the next reset) and, after a reboot, it schedules the resets of all rows again.
 */
public class Resetter extends BroadcastReceiver {

    public static final String ACTION_RESET = "com.maxtotalsecurity.networkstat.RESET";
    static final String APP_PACKAGE = "com.maxtotalsecurity";

    /** The intent the reset alarm of a row fires. */
    public static Intent createResetIntent(Uri row) {
        return new Intent(ACTION_RESET, row).setClassName(APP_PACKAGE, Resetter.class.getName());
    }

    /**
     * Counts the row from zero from now on; the raw device counters read last stay as the
     * baseline. The notification level starts again too.
     */
    public static void reset(Context context, Uri row) {
        ContentValues values = new ContentValues();
        values.put(NetStatProvider.BYTES_RECEIVED, 0L);
        values.put(NetStatProvider.BYTES_SENT, 0L);
        values.put(NetStatProvider.NOTIFICATION_LEVEL, 0);
        context.getContentResolver().update(row, values, null, null);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION_RESET.equals(intent.getAction()) && intent.getData() != null) {
            // Bring the baseline up to date first, so traffic before the reset is not counted after.
            TrafficCounters.update(context);
            reset(context, intent.getData());
            scheduleAll(context, intent.getData());
        } else if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            scheduleAll(context, NetStatProvider.CONTENT_URI);
        }
    }

    /** Schedules the next reset of each row under uri that has a reset expression. */
    static void scheduleAll(Context context, Uri uri) {
        Cursor c = context.getContentResolver().query(uri, new String[]{NetStatProvider.ID,
                NetStatProvider.RESET_CRON}, NetStatProvider.RESET_CRON + " IS NOT NULL", null, null);
        if (c == null) {
            return;
        }
        try {
            while (c.moveToNext()) {
                Uri row = ContentUris.withAppendedId(NetStatProvider.CONTENT_URI, c.getLong(0));
                CronScheduler.schedule(context, createResetIntent(row), c.getString(1));
            }
        } finally {
            c.close();
        }
    }
}
