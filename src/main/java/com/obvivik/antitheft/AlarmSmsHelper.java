package com.obvivik.antitheft;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.maxtotalsecurity.R;
import com.obvivik.MainActivity;
import com.obvivik.activation.ActivationData;
import com.obvivik.core.PreferenceHelper;
import com.obvivik.sos.SosReceiver;

import java.io.File;
import java.util.ArrayList;

/**
 * Anti-theft background work: the periodic service alarm (every PREF_ANTI_RESET_SERVICE_TIME
 * minutes, default 1440), the location upload, SMS sending, the SIM-change check, remote lock,
 * alarm and wipe, and the status notifications. AntiTheftMethods is the main screen's name for it.
 */
public class AlarmSmsHelper {

    private static final String TAG = "AlarmSmsHelper";
    private static final String CHANNEL_ID = "antitheft";
    /** Reminder "anti-theft is not enabled"; MainActivity cancels it whenever a feature opens. */
    static final int ANTITHEFT_NOTIFICATION_ID = 2206;
    /** Permanent status notification; MainActivity cancels it when it starts. */
    static final int STATUS_NOTIFICATION_ID = 24;
    static final int REQUEST_SERVICE_ALARM = 2207;
    static final int REQUEST_UPDATE_ALARM = 2208;

    public static PreferenceHelper preferenceHelper = new PreferenceHelper();
    public static double lastLatitude;
    public static double lastLongitude;
    /** Set when an anti-theft alarm must take the screen; the scan screen consumes and resets it. */
    public static volatile boolean stopFromAlarm;
    /** False while the virus signature database is unloaded for an update. */
    static volatile boolean databaseLoaded = true;
    static MediaPlayer alarmPlayer;
    private static SosReceiver sosReceiver;

    public static void initialize() {
        if (preferenceHelper == null) {
            preferenceHelper = new PreferenceHelper();
        }
    }

    static boolean isActive(Context context) {
        return preferenceHelper.getString2(context, "anti_theft_isactive", "false").equalsIgnoreCase("true");
    }

    // ---- alarms ----

    static PendingIntent alarmIntent(Context context, String action, int requestCode) {
        Intent intent = new Intent(context, AntiTheftReceiver.class).setAction(action);
        return PendingIntent.getBroadcast(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /** Period of the service alarm in minutes (PREF_ANTI_RESET_SERVICE_TIME, default 1440). */
    static long periodMinutes(Context context) {
        try {
            return Math.max(1, Long.parseLong(preferenceHelper.getString2(context, "PREF_ANTI_RESET_SERVICE_TIME", "1440").trim()));
        } catch (NumberFormatException e) {
            return 1440;
        }
    }

    /** (Re)starts the repeating service alarm while anti-theft is active. */
    public static void scheduleAlarm(Context context) {
        if (isActive(context)) {
            setAlarm(context);
        }
    }

    public static void setAlarm(Context context) {
        long period = periodMinutes(context) * 60 * 1000;
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + period, period,
                alarmIntent(context, AntiTheftReceiver.ACTION_SERVICE, REQUEST_SERVICE_ALARM));
    }

    public static void cancelAlarm(Context context) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.cancel(alarmIntent(context, AntiTheftReceiver.ACTION_SERVICE, REQUEST_SERVICE_ALARM));
    }

    /** After setup: the service alarm starts and the SOS trigger listens. */
    public static void activateAlarm(Context context) {
        cancelAlarm(context);
        setAlarm(context);
        registerReceivers(context);
    }

    /** The first location upload, one minute after setup. */
    public static void schedulePeriodicUpdate(Context context) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 60 * 1000,
                alarmIntent(context, AntiTheftReceiver.ACTION_UPDATE_LOCATION, REQUEST_UPDATE_ALARM));
    }

    /** Locates the phone and uploads the fix to the vendor server (LocationUpdateSender). */
    public static boolean sendLocationUpdate(Context context) {
        String machineId = ActivationData.load(context).getSerialNumber();
        return new LocationFinder().startLocating(context, new LocationUpdateSender(machineId, context));
    }

    /** Lock and alarm outlive a restart: the lock screen comes back while either is pending. */
    public static void startServices(Context context) {
        if (preferenceHelper.getBoolean2(context, "phone_lock", false)
                || preferenceHelper.getBoolean2(context, "PREF_PLAY_ALARM", false)) {
            context.startService(new Intent(context, LockPhoneScreenService.class));
        }
    }

    /** Listens for the SOS trigger (screen switched on and off quickly) while the app runs. */
    public static synchronized void registerReceivers(Context context) {
        if (sosReceiver == null) {
            sosReceiver = new SosReceiver();
            IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            context.getApplicationContext().registerReceiver(sosReceiver, filter);
        }
    }

    public static void onAntiTheftDisabled(Context context) {
        cancelAlarm(context);
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE))
                .cancel(alarmIntent(context, AntiTheftReceiver.ACTION_UPDATE_LOCATION, REQUEST_UPDATE_ALARM));
        context.stopService(new Intent(context, LockPhoneScreenService.class));
        stopAlarmSound();
    }

    // ---- SMS ----

    /** Texts text to number; nothing without a number or where the phone cannot send. */
    public static boolean sendMessage(Context context, String number, String text) {
        if (number == null || number.trim().length() == 0 || text == null) {
            return false;
        }
        try {
            SmsManager sms = SmsManager.getDefault();
            if (text.length() > 160) {
                ArrayList<String> parts = sms.divideMessage(text);
                sms.sendMultipartTextMessage(number.trim(), null, parts, null, null);
            } else {
                sms.sendTextMessage(number.trim(), null, text, null, null);
            }
            return true;
        } catch (Exception e) {
            Log.e(TAG, "SMS not sent", e);
            return false;
        }
    }

    // ---- SIM change ----

    static String simSerial(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String serial = tm == null ? null : tm.getSimSerialNumber();
            return serial == null || serial.equalsIgnoreCase("null") ? "" : serial;
        } catch (SecurityException e) {
            return "";
        }
    }

    /**
     * With anti-theft active and SIM-change reporting on, a SIM other than the one stored at setup
     * (sim_number) is reported to the reporting number, followed by a map link of the phone's fix.
     * The new SIM is then stored, so one change is reported once. Returns whether it reported.
     */
    public static boolean checkSimChange(Context context) {
        if (!isActive(context) || !preferenceHelper.getString2(context, "anti_theft_report_sim_change", "false")
                .equalsIgnoreCase("true")) {
            return false;
        }
        String current = simSerial(context);
        String stored = preferenceHelper.getString2(context, "sim_number", "");
        if (current.length() == 0 || current.equals(stored)) {
            return false;
        }
        String number = preferenceHelper.getString2(context, "PREF_REPORTING_NUMBER", "");
        sendMessage(context, number, context.getString(R.string.antitheft_sim_changed_sms, current));
        preferenceHelper.setString(context, "sim_number", current);
        new LocationFinder().startLocating(context, new LocationSmsSender(2, context));
        return true;
    }

    // ---- remote actions ----

    /** Remote lock: the lock screen covers the phone until the anti-theft password is entered. */
    public static void Lock(Context context) {
        preferenceHelper.setBoolean(context, "phone_lock", true);
        context.startService(new Intent(context, LockPhoneScreenService.class));
        DevicePolicyManager dpm = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        try {
            if (dpm != null && preferenceHelper.getBoolean2(context, "pref_device_admin", false)) {
                dpm.lockNow();
            }
        } catch (SecurityException e) {
            Log.e(TAG, "not a device administrator, cannot lock", e);
        }
    }

    /** Remote alarm: loud looping alarm sound. */
    public static synchronized void playAlarmSound(Context context) {
        if (alarmPlayer != null) {
            return;
        }
        try {
            alarmPlayer = MediaPlayer.create(context.getApplicationContext(), R.raw.antitheft_alarm);
        } catch (Exception e) {
            alarmPlayer = null;
        }
        if (alarmPlayer != null) {
            alarmPlayer.setLooping(true);
            alarmPlayer.start();
        }
    }

    public static synchronized void stopAlarmSound() {
        if (alarmPlayer != null) {
            try {
                alarmPlayer.stop();
            } catch (IllegalStateException e) {
                // never started
            }
            alarmPlayer.release();
            alarmPlayer = null;
        }
    }

    /** Remote wipe: deletes everything on the external storage, except the system app folder. */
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

    /** 1 unloads the signature database (before an update); any other value loads it again. */
    public static void LoadUnloadDatabase(int action) {
        databaseLoaded = action != 1;
    }

    // ---- notifications ----

    public static void antitheftnotification(Context context, String message) {
        post(context, ANTITHEFT_NOTIFICATION_ID, message, false);
    }

    public static void notification(Context context, String message) {
        post(context, STATUS_NOTIFICATION_ID, message, true);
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
