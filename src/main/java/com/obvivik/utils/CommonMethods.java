/*
 * Static helpers used across the app, several of which only forward to core.AppUtils,
 * PreferenceHelper or the platform: version checks, starting the SD-card protection service and
 * building the ongoing notification such a service shows, copying an asset to a file, logging heap
 * use, reading a day of usage stats, applying the saved language and looking up a MAC address in
 * the ARP table. The methods keep no state of their own; the two instance methods, GetSDCardPath
 * and displayForegroundNotification, read nothing from the instance.
 */
package com.obvivik.utils;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import com.maxtotalsecurity.R;
import com.obvivik.core.AppUtils;
import com.obvivik.core.PreferenceHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Older collection of helpers; the shared jobs go to core.AppUtils. */
public class CommonMethods {

    private static final String TAG = "CommonMethods";

    /** Folder of the app on external storage (downloads, exported files). */
    public static String MTS_HOME_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()
            + "/MaxTotalSecurity";

    /**
     * The service is started by class name through setClassName, so this class needs no
     * compile-time reference to it.
     */
    static final String SDCARD_SERVICE = "com.obvivik.scan.realtimescan.MaxSecureSDCardProtect";
    /**
     * Channel the foreground notification posts to on Android 8 and later;
     * displayForegroundNotification creates it on first use.
     */
    static final String CHANNEL_ID = "maxsecure_service";

    public CommonMethods() {
    }

    /**
     * LOLLIPOP is API level 21.
     */
    public static boolean checkAndroidVerSionFor21() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean checkAndroidVerSionFor23(Context context) {
        return AppUtils.isMarshmallowOrLater(context);
    }

    public static boolean checkInternetConnectivity(Context context) {
        return AppUtils.isNetworkAvailable(context);
    }

    /** Starts the SD-card real-time protection service (foreground service from Android 8 on). */
    public static void checkAndStartSDCardProtectService(Context context) {
        Intent intent = new Intent().setClassName(context, SDCARD_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android 8 a service started this way must call startForeground soon after it
            // starts; displayForegroundNotification builds a notification for that call.
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    /** Copies the bundled asset assetName to destPath (parent folders are created). */
    public static void copyStream(Context context, String assetName, String destPath) throws IOException {
        File dest = new File(destPath);
        File parent = dest.getParentFile();
        // A missing folder that cannot be created ends the copy with IOException before the asset
        // is opened.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        InputStream in = context.getAssets().open(assetName);
        // Nested try/finally: the output is closed before the input, and the input is still closed
        // when opening the output file fails.
        try {
            OutputStream out = new FileOutputStream(dest);
            try {
                byte[] buf = new byte[8192];
                int n;
                // read returns -1 at end of stream; a positive count is written as is, so the last
                // short chunk is copied exactly.
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    /** Logs the heap use of this process under tag. */
    public static void getMemory(String tag) {
        Runtime rt = Runtime.getRuntime();
        // Heap in use is total minus free: 12,582,912 total and 4,194,304 free logs 8192 KB.
        // maxMemory is the most the heap may grow to, not what it holds now.
        Log.d(tag, "memory used " + (rt.totalMemory() - rt.freeMemory()) / 1024 + " KB of "
                + rt.maxMemory() / 1024 + " KB");
    }

    /** App usage of the last day; empty when usage access is not granted to this app. */
    public static List<UsageStats> getUsageStatsSettingStatus(Context context) {
        // Without usage access the platform returns an empty list rather than throwing, so an
        // empty result covers both cases.
        UsageStatsManager usm = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        if (usm == null) {
            return new ArrayList<>();
        }
        long now = System.currentTimeMillis();
        // 24L keeps the product in long, giving a window of 86,400,000 ms that ends now; with
        // INTERVAL_DAILY the returned buckets can start before that window.
        List<UsageStats> stats = usm.queryUsageStats(UsageStatsManager.INTERVAL_DAILY,
                now - 24L * 60 * 60 * 1000, now);
        return stats == null ? new ArrayList<UsageStats>() : stats;
    }

    /** Path of the external storage (SD card); null when it is not mounted. */
    public String GetSDCardPath() {
        // Only MEDIA_MOUNTED counts, so a card mounted read-only also gives null.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /** Re-applies the language the user chose (default preference "language"). */
    public static void LanguageChange(Context context) {
        // An empty value means no saved choice, and the system language stays.
        String code = new PreferenceHelper().getString2(context, "language", "");
        if (code == null || code.length() == 0) {
            return;
        }
        Locale locale = new Locale(code);
        // Setting the default also changes any formatting done through Locale.getDefault anywhere
        // in the process.
        Locale.setDefault(locale);
        // Copies the current configuration so only the locale changes; updateConfiguration applies
        // it to this context's resources, so a screen has to call this before it inflates its
        // views to see the change.
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
    }

    /** MAC address the ARP table (/proc/net/arp) holds for ip; null when not found. */
    public static String getArpMacAddress(String ip) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/net/arp"));
            String line;
            while ((line = reader.readLine()) != null) {
                // Each ARP line is split on runs of whitespace; column 0 is the IP address and
                // column 3 the hardware address, and the header line fails the IP match.
                String[] cols = line.trim().split("\\s+");
                // The pattern wants six colon-separated pairs; the all-zero address marks an
                // incomplete entry and is not returned.
                if (cols.length >= 4 && cols[0].equals(ip)
                        && cols[3].matches("..:..:..:..:..:..")
                        && !cols[3].equals("00:00:00:00:00:00")) {
                    return cols[3];
                }
            }
        } catch (IOException e) {
            // A read error is logged and ends in null, the same result as no match.
            Log.e(TAG, "ARP table not readable", e);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
        return null;
    }

    /** The header's back button (btnBack) closes the screen. */
    public static void processBack(final Activity activity) {
        // Screens without btnBack are left unchanged.
        View back = activity.findViewById(R.id.btnBack);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes this activity only; the one below it, if any, shows again.
                    activity.finish();
                }
            });
        }
    }

    /** Per-screen in-app billing entry (see AppUtils.setupView). */
    public static void processCallInAppBillling(View root) {
        AppUtils.setupView(root);
    }

    public static byte[] drawableToByteArray(Context context, Drawable drawable) {
        return AppUtils.drawableToBytes(context, drawable);
    }

    /** Ongoing notification for a service that runs in the foreground. */
    public Notification displayForegroundNotification(Context context) {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Creation is skipped once the channel exists, so the name and importance set here
            // take effect only the first time.
            if (nm != null && nm.getNotificationChannel(CHANNEL_ID) == null) {
                nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                        context.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
            }
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        // An app without an icon has 0 here; a notification needs a valid small icon, so a
        // platform icon is used then.
        int icon = context.getApplicationInfo().icon;
        // Ongoing keeps the user from swiping the notification away.
        return builder.setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_sys_warning)
                .setContentTitle(context.getString(R.string.app_name))
                .setOngoing(true)
                .build();
    }
}
