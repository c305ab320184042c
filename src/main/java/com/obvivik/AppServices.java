package com.obvivik;

import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.mivitro.batterymanager.StartAtBootServiceReceiver;
import com.obvivik.utils.CommonMethods;

import java.util.Calendar;
import java.util.Timer;

/**
 * The app's background service, started by MainActivity (as a foreground service from Android 8
 * on). A timer ticks once a minute (PeriodicUpdateTask); every full hour the battery level is
 * recorded in the battery database's HourlyBatteryTracking table.
 */
public class AppServices extends Service {

    private static final String TAG = "AppServices";
    static final int FOREGROUND_ID = 2210;
    static final long TICK_MS = 60 * 1000L;

    /** Seconds since the service started; PeriodicUpdateTask adds 60 per tick. */
    static long elapsedTime = 0;

    private Timer timer;
    /** Battery manager's background work (time, screen on/off, charger, battery alerts). */
    private StartAtBootServiceReceiver batteryReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForeground(FOREGROUND_ID, new CommonMethods().displayForegroundNotification(this));
        }
        elapsedTime = 0;
        timer = new Timer(true);
        timer.scheduleAtFixedRate(new PeriodicUpdateTask(this, new Handler(Looper.getMainLooper())),
                TICK_MS, TICK_MS);
        // TIME_TICK, SCREEN_ON/OFF and (from Android 8) the charger broadcasts reach only a
        // receiver registered at run time, so this long-lived service holds it.
        IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        filter.addAction(Intent.ACTION_CONFIGURATION_CHANGED);
        batteryReceiver = new StartAtBootServiceReceiver();
        registerReceiver(batteryReceiver, filter);
        com.obvivik.applock.common.ForegroundAppChecker.start(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        com.obvivik.applock.common.ForegroundAppChecker.stop();
        if (timer != null) {
            timer.cancel();
        }
        if (batteryReceiver != null) {
            unregisterReceiver(batteryReceiver);
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Called once a minute on the main thread. */
    void onTimerTick() {
        if (elapsedTime % 3600 != 0) {
            return;
        }
        Intent battery = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return;
        }
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        if (level < 0 || scale <= 0) {
            return;
        }
        ModeDatabaseHelper helper = new ModeDatabaseHelper(this, Modes.DB_NAME, null, 1);
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            ContentValues row = new ContentValues();
            row.put("hour", Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
            row.put("batteryPercentage", level * 100 / scale);
            db.insert("HourlyBatteryTracking", null, row);
        } catch (Exception e) {
            Log.e(TAG, "battery tracking failed", e);
        } finally {
            helper.close();
        }
    }
}
