/*
 * Compares an interface row's usage with its limit and posts a notification when the usage reaches
 * a higher threshold level than the one stored in the row. check reads the row and picks a level
 * from the UsagePreferences thresholds. Only after notify does it write the new level back, so
 * later checks stay quiet until the level rises or a reset sets it back to 0.
 */
package com.obvivik.networkstat.backend;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.format.Formatter;

import com.maxtotalsecurity.R;
import com.obvivik.core.PreferenceHelper;
import com.obvivik.networkstat.ui.InterfaceIcons;
import com.obvivik.networkstat.ui.InterfaceStatsEditor;

/**
 * Posts a notification when an interface's usage (received plus sent) first passes the medium and
 * then the high threshold of its limit. NotificationLevel remembers the level already notified;
 * notifications are skipped while "notificationoff" is "true".
 */
public final class UsageNotifier {

    static final String CHANNEL = "networkstat";

    private UsageNotifier() {
    }

    public static void check(Context context, Uri row) {
        Cursor c = context.getContentResolver().query(row, new String[]{NetStatProvider.INTERFACE,
                NetStatProvider.BYTES_RECEIVED, NetStatProvider.BYTES_SENT, NetStatProvider.LIMIT,
                NetStatProvider.NOTIFICATION_LEVEL}, null, null, null);
        if (c == null) {
            return;
        }
        try {
            // A missing row, or a limit of 0 or less (no limit), stops here, which also keeps the
            // division below from dividing by zero.
            if (!c.moveToFirst() || c.getLong(3) <= 0) {
                return;
            }
            String name = c.getString(0);
            long used = c.getLong(1) + c.getLong(2);
            long limit = c.getLong(3);
            long percent = used * 100 / limit;
            // Percent is rounded down, and the high threshold is tested first. For example, with
            // medium 80 and high 95, 850 of 1000 bytes gives 85 percent, which is level 1.
            int level = percent >= UsagePreferences.getHighThreshold(context) ? 2
                    : percent >= UsagePreferences.getMediumThreshold(context) ? 1 : 0;
            // Only a rise above the stored level notifies. An equal or lower level does nothing.
            if (level <= c.getInt(4)) {
                return;
            }
            // While notifications are off, the level is not stored either, so the notification
            // still comes at a later check once they are on again.
            if ("true".equals(new PreferenceHelper().getString2(context, "notificationoff", "false"))) {
                return;
            }
            notify(context, row, name, percent, used, limit);
            ContentValues values = new ContentValues();
            values.put(NetStatProvider.NOTIFICATION_LEVEL, level);
            context.getContentResolver().update(row, values, null, null);
        } finally {
            c.close();
        }
    }

    private static void notify(Context context, Uri row, String name, long percent, long used,
                               long limit) {
        NotificationManager manager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // This runs on every notification. Creating a channel whose id already exists does not
            // add a second one.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL,
                    context.getString(R.string.netstat_channel), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // The row id is both the notification id and the PendingIntent request code, so each
        // interface keeps a single notification, which a later threshold replaces.
        int id = (int) ContentUris.parseId(row);
        Intent open = new Intent(context, InterfaceStatsEditor.class).setData(row)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(InterfaceIcons.interfaceTypeIcon(name))
                .setContentTitle(context.getString(R.string.netstat_notify_title, name))
                .setContentText(context.getString(R.string.netstat_notify_text, Long.toString(percent),
                        Formatter.formatFileSize(context, used), Formatter.formatFileSize(context, limit)))
                .setContentIntent(PendingIntent.getActivity(context, id, open,
                        PendingIntent.FLAG_UPDATE_CURRENT))
                .setAutoCancel(true);
        manager.notify(CHANNEL, id, builder.build());
    }
}
