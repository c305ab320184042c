package com.obvivik.applock.common;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;

import com.obvivik.applock.PasswordActivity;

/**
 * The app-lock foreground check run by AppServices: once a second it finds the app in front
 * (usage events) and raises PasswordActivity over a locked app that has not been unlocked.
 * Temporary unlocks (AppUnlockTable) end when the screen goes off or another app comes to front.
 */
public class ForegroundAppChecker implements Runnable {

    static final long INTERVAL_MS = 1000;
    private static ForegroundAppChecker running;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String lastForeground;

    ForegroundAppChecker(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Starts the periodic check once; later calls do nothing until stop().
     */
    public static synchronized void start(Context context) {
        if (running == null) {
            running = new ForegroundAppChecker(context);
            running.handler.post(running);
        }
    }

    public static synchronized void stop() {
        if (running != null) {
            running.handler.removeCallbacks(running);
            running = null;
        }
    }

    @Override
    public void run() {
        try {
            check();
        } catch (Exception e) {
            e.printStackTrace();
        }
        handler.postDelayed(this, INTERVAL_MS);
    }

    void check() {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (pm != null && !pm.isInteractive()) {
            onForegroundApp(null);
            return;
        }
        String foreground = getForegroundPackage();
        if (foreground != null) {
            onForegroundApp(foreground);
        }
    }

    /**
     * Package most recently moved to the front in the last minute, or the last one seen.
     */
    String getForegroundPackage() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            return lastForeground;
        }
        UsageStatsManager usm = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        if (usm == null) {
            return lastForeground;
        }
        long now = System.currentTimeMillis();
        UsageEvents events = usm.queryEvents(now - 60000, now);
        UsageEvents.Event event = new UsageEvents.Event();
        String foreground = lastForeground;
        while (events != null && events.hasNextEvent()) {
            events.getNextEvent(event);
            if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                foreground = event.getPackageName();
            }
        }
        return foreground;
    }

    /**
     * Applies the lock rules for the app now in front; null means the screen is off.
     */
    void onForegroundApp(String packageName) {
        String previous = lastForeground;
        lastForeground = packageName;
        if (packageName != null && packageName.equals(context.getPackageName())) {
            return;
        }
        AppLockDbHelper.initDB(context);
        AppLockDbHelper db = AppLockDbHelper.getDBAdapterInstance();
        db.writeOpen();
        try {
            if (packageName == null) {
                db.deleteAllUnlockedApps();
                return;
            }
            if (!packageName.equals(previous) && !db.getAllUnlockedApps().contains(packageName)) {
                // Leaving an unlocked app locks it again.
                db.deleteAllUnlockedApps();
            }
            if (db.getAllLockedPackages().contains(packageName)
                    && !db.getAllUnlockedApps().contains(packageName)) {
                Intent i = new Intent(context, PasswordActivity.class);
                i.putExtra(PasswordActivity.EXTRA_PACKAGE, packageName);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(i);
            }
        } finally {
            db.close();
        }
    }
}
