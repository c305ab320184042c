/*
 * Runs one virus database update per request on a worker thread while holding a foreground
 * notification, then reports the outcome. showResult, channel and notification are static so that
 * the job service and real-time protection can reuse them with any Context. The worker posts its
 * result back to the main thread, where the service leaves the foreground, shows the result and
 * stops itself.
 */
package com.obvivik.scan.realtimescan;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.widget.Toast;

import com.maxtotalsecurity.R;

/**
 * Virus database update (extra "startUpdate"="DBUPDATE"), run in the foreground under
 * notification 2209, which afterwards tells the result.
 */
public class UpdateVirusDatabaseService extends Service {

    static final int NOTIFICATION_ID = 2209;
    static final String CHANNEL = "dbupdate";

    final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Non-null during and after an update; isAlive tells whether one is still running.
     */
    Thread worker;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // Called before any early return, so every start shows the checking notification first.
        startForeground(NOTIFICATION_ID, notification(this, getString(R.string.checking_for_updates)));
        if (worker != null && worker.isAlive()) {
            // A start during a running update is ignored and does not queue a second update.
            return START_NOT_STICKY;
        }
        // A restart with a null intent, or a start without the extra, only leaves the foreground
        // and stops.
        if (intent == null || !"DBUPDATE".equals(intent.getStringExtra("startUpdate"))) {
            stopForeground(true);
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        final Context context = getApplicationContext();
        worker = new Thread(new Runnable() {
            public void run() {
                final int result = VirusDatabaseUpdater.update(context);
                handler.post(new Runnable() {
                    public void run() {
                        // Must come before showResult: leaving the foreground removes notification
                        // 2209, so doing it afterwards would also take away the result
                        // notification.
                        stopForeground(true);
                        showResult(context, result);
                        stopSelf(startId);
                    }
                });
            }
        }, "dbUpdate");
        worker.start();
        return START_NOT_STICKY;
    }

    /** Toast and notification 2209 with the outcome of an update. */
    static void showResult(Context context, int result) {
        // FAILED and any other unknown code get the failure text.
        int text = result == VirusDatabaseUpdater.UPDATED ? R.string.Database_Updated
                : result == VirusDatabaseUpdater.LATEST ? R.string.latest_database
                : R.string.scan_db_update_failed;
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
        ((NotificationManager) context.getSystemService(NOTIFICATION_SERVICE))
                .notify(NOTIFICATION_ID, notification(context, context.getString(text)));
    }

    /** The antivirus notification channel (created on O+). */
    static String channel(Context context) {
        // Creating a channel that already exists is harmless, so this runs for every notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ((NotificationManager) context.getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(
                    new NotificationChannel(CHANNEL, context.getString(R.string.anti_virus),
                            NotificationManager.IMPORTANCE_LOW));
        }
        return CHANNEL;
    }

    static Notification notification(Context context, String text) {
        return new NotificationCompat.Builder(context, channel(context))
                .setSmallIcon(R.drawable.ic_antivirus)
                .setContentTitle(context.getString(R.string.anti_virus))
                .setContentText(text)
                .build();
    }
}
