package com.obvivik.antitheft;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.maxtotalsecurity.R;
import com.obvivik.MainActivity;

import java.io.File;

/**
 * Anti-theft actions used by the main screen: the reminder and status notifications, the remote
 * wipe and lock, and unloading the signature database before an update.
 */
public class AntiTheftMethods {

    private static final String TAG = "AntiTheftMethods";
    private static final String CHANNEL_ID = "antitheft";
    /** Reminder "anti-theft is not enabled"; MainActivity cancels it whenever a feature opens. */
    static final int ANTITHEFT_NOTIFICATION_ID = 2206;
    /** Permanent status notification; MainActivity cancels it when it starts. */
    static final int STATUS_NOTIFICATION_ID = 24;

    /** False while the virus signature database is unloaded for an update. */
    static volatile boolean databaseLoaded = true;

    public static void antitheftnotification(Context context, String message) {
        post(context, ANTITHEFT_NOTIFICATION_ID, message, false);
    }

    public static void notification(Context context, String message) {
        post(context, STATUS_NOTIFICATION_ID, message, true);
    }

    /** 1 unloads the signature database (before an update); any other value loads it again. */
    public static void LoadUnloadDatabase(int action) {
        databaseLoaded = action != 1;
    }

    /** Deletes everything on the external storage (remote wipe), except the system app folder. */
    public static void wipeMemoryCard() {
        File root = Environment.getExternalStorageDirectory();
        File[] files = root == null ? null : root.listFiles(new SystemAppFilter());
        if (files == null) {
            return;
        }
        for (File f : files) {
            delete(f);
        }
    }

    /** Locks the screen now (remote lock); needs the app to be an active device administrator. */
    public static void Lock(Context context) {
        DevicePolicyManager dpm = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        try {
            dpm.lockNow();
        } catch (SecurityException e) {
            Log.e(TAG, "not a device administrator, cannot lock", e);
        }
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        if (!file.delete()) {
            Log.w(TAG, "could not delete " + file);
        }
    }

    private static void post(Context context, int id, String message, boolean ongoing) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (nm.getNotificationChannel(CHANNEL_ID) == null) {
                nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                        context.getString(R.string.anti_theft), NotificationManager.IMPORTANCE_LOW));
            }
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        Intent open = new Intent(context, MainActivity.class);
        PendingIntent pi = PendingIntent.getActivity(context, id, open, PendingIntent.FLAG_IMMUTABLE);
        builder.setSmallIcon(R.drawable.ic_antitheft)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(message)
                .setContentIntent(pi)
                .setOngoing(ongoing);
        nm.notify(id, builder.build());
    }
}
