/*
 * Runs as a foreground service that, while the realtimeprotection setting is on, watches external
 * storage with file observers and a package-install receiver, and passes each new file or app to
 * one SignatureScanner that is loaded on first use. onStartCommand sets up the observers and the
 * receiver once, and onDestroy removes both. Observer callbacks and the receiver both end in
 * scanNewFile or scanNewPackage, which share the scanner through the synchronized signatures(). A
 * match posts a notification, and an infected app is also added to a string set in default
 * preferences that RealtimeScanApplicationList reads.
 */
package com.obvivik.scan.realtimescan;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.FileObserver;
import android.os.IBinder;
import android.preference.PreferenceManager;

import com.maxtotalsecurity.R;
import com.obvivik.scan.SignatureScanner;
import com.obvivik.utils.CommonMethods;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Real-time protection (foreground service): watches the external storage (its root and the
 * folders in it) and scans every file written or moved there, and scans each newly installed app.
 * Threats are notified; infected apps are kept for RealtimeScanApplicationList. Off when the
 * "realtimeprotection" setting is false.
 */
public class MaxSecureSDCardProtect extends Service {

    /**
     * One id is for the ongoing foreground notification and the other for threat alerts, so each
     * new threat alert replaces the one before it.
     */
    static final int FOREGROUND_ID = 2212;
    static final int THREAT_NOTIFICATION_ID = 2213;
    /** Infected apps found in real time: entries "package\tthreat". */
    static final String PREF_INFECTED_APPS = "realtime_infected_apps";
    /**
     * Only finished writes and files moved into a watched folder start a scan; opens, reads and
     * deletions do not.
     */
    static final int EVENTS = FileObserver.CLOSE_WRITE | FileObserver.MOVED_TO;

    /**
     * Filled once by watch and emptied in onDestroy; while it is non-empty, repeated start
     * commands add no further observers.
     */
    final List<FileObserver> observers = new ArrayList<>();
    BroadcastReceiver packageReceiver;
    /**
     * Loaded on first use by signatures(), not in onCreate.
     */
    SignatureScanner signatures;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Going foreground in onCreate happens once per service instance, before the first start
        // command is handled.
        startForeground(FOREGROUND_ID, new CommonMethods().displayForegroundNotification(this));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The setting defaults to true, so protection runs unless it was switched off; each start
        // command checks it again.
        if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("realtimeprotection", true)) {
            stopForeground(true);
            stopSelf();
            // NOT_STICKY, so the system does not restart a service that was turned off.
            return START_NOT_STICKY;
        }
        // onStartCommand runs on every start, so these two guards keep one set of observers and
        // one receiver.
        if (observers.isEmpty()) {
            watch(Environment.getExternalStorageDirectory());
        }
        if (packageReceiver == null) {
            packageReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent received) {
                    if (received.getData() != null) {
                        // The data is a package: URI whose scheme-specific part is the package
                        // name, e.g. package:com.example.app gives com.example.app.
                        scanNewPackage(received.getData().getSchemeSpecificPart());
                    }
                }
            };
            IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
            filter.addDataScheme("package");
            registerReceiver(packageReceiver, filter);
        }
        // STICKY asks the system to recreate the service after it is killed, which runs these
        // checks again.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Observers and receiver are released here so that a later start can set them up again
        // from nothing.
        for (FileObserver observer : observers) {
            observer.stopWatching();
        }
        observers.clear();
        if (packageReceiver != null) {
            unregisterReceiver(packageReceiver);
            packageReceiver = null;
        }
        super.onDestroy();
    }

    /** Observes root and each folder directly in it. */
    void watch(File root) {
        // Only one level deep: for a root with folders A and B, three observers are made, and
        // files in A/C or in folders created later are not seen.
        List<File> dirs = new ArrayList<>();
        dirs.add(root);
        // listFiles returns null when root cannot be read, which leaves only root itself watched.
        File[] children = root.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    dirs.add(child);
                }
            }
        }
        for (final File dir : dirs) {
            FileObserver observer = new FileObserver(dir.getAbsolutePath(), EVENTS) {
                @Override
                public void onEvent(int event, String path) {
                    if (path != null) {
                        // The event path is relative to the watched folder, so it is joined to dir
                        // to get the full file.
                        scanNewFile(new File(dir, path));
                    }
                }
            };
            observer.startWatching();
            observers.add(observer);
        }
    }

    /**
     * Synchronized because observer callbacks arrive on a FileObserver thread while package
     * broadcasts arrive on the main thread, and either may trigger the first load.
     */
    synchronized SignatureScanner signatures() {
        if (signatures == null) {
            signatures = SignatureScanner.load(this);
        }
        return signatures;
    }

    /** Scans one new file; returns the threat found (and notifies it), or null. */
    String scanNewFile(File file) {
        String threat = signatures().matchFile(file);
        if (threat != null) {
            notifyThreat(getString(R.string.scan_realtime_threat, threat, file.getAbsolutePath()),
                    new Intent().setClassName(this, "com.obvivik.MainActivity").putExtra("intent", "scan"));
        }
        return threat;
    }

    /** Scans a newly installed app; an infected one is kept for RealtimeScanApplicationList. */
    String scanNewPackage(String packageName) {
        // A match on the package name is tried first; only if it fails is the installed APK at
        // sourceDir scanned as a file.
        String threat = signatures().matchPackage(packageName);
        if (threat == null) {
            try {
                ApplicationInfo info = getPackageManager().getApplicationInfo(packageName, 0);
                threat = info.sourceDir == null ? null : signatures().matchFile(new File(info.sourceDir));
            } catch (PackageManager.NameNotFoundException e) {
                // The app was removed before it could be looked up, so nothing is stored or
                // notified.
                return null;
            }
        }
        if (threat != null) {
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
            // Copied because the set returned by getStringSet must not be modified; the same
            // package with the same threat adds nothing new, while a different threat for that
            // package adds a second entry.
            Set<String> apps = new HashSet<>(pref.getStringSet(PREF_INFECTED_APPS, new HashSet<String>()));
            apps.add(packageName + "\t" + threat);
            // commit writes synchronously, so the list activity sees the entry as soon as it reads
            // preferences.
            pref.edit().putStringSet(PREF_INFECTED_APPS, apps).commit();
            notifyThreat(getString(R.string.scan_realtime_threat, threat, packageName),
                    new Intent(this, RealtimeScanApplicationList.class));
        }
        return threat;
    }

    void notifyThreat(String text, Intent open) {
        // Needed because the activity is started from a service context, which has no task of its
        // own.
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_IMMUTABLE exists from API 23 on; earlier versions get only FLAG_UPDATE_CURRENT,
        // which refreshes the extras of a matching pending intent.
        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0;
        PendingIntent pending = PendingIntent.getActivity(this, 0, open, flags | PendingIntent.FLAG_UPDATE_CURRENT);
        android.app.Notification n = new android.support.v4.app.NotificationCompat.Builder(this,
                UpdateVirusDatabaseService.channel(this))
                .setSmallIcon(R.drawable.ic_antivirus)
                .setContentTitle(getString(R.string.scan_threats_found))
                .setContentText(text)
                .setContentIntent(pending)
                .setAutoCancel(true)
                .build();
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(THREAT_NOTIFICATION_ID, n);
    }
}
