package com.obvivik.internetprotection;

import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.Log;

import com.maxtotalsecurity.R;
import com.obvivik.utils.CommonMethods;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

/**
 * Internet protection: every visited address handed to this service (Intent extra "url", sent by
 * the web-protection accessibility service) is looked up by host in the bundled website database
 * ("website_database", table websites(_id, host, category)). A listed host, or any sub-domain of
 * it, raises webVirusDialog.
 */
public class MaxSecureInternetProtection extends Service {

    public static final String EXTRA_URL = "url";
    public static final String DB_NAME = "website_database";
    public static boolean isRunning;

    @Override
    public void onCreate() {
        super.onCreate();
        isRunning = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            startForeground(2, new CommonMethods().displayForegroundNotification(this));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("internetblocking", true)) {
            isRunning = false;
            stopSelf();
            return START_NOT_STICKY;
        }
        if (intent != null && intent.getStringExtra(EXTRA_URL) != null)
            checkUrl(intent.getStringExtra(EXTRA_URL));
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        isRunning = false;
        super.onDestroy();
    }

    /** Host of an address typed with or without a scheme, lower case, without "www."; null if none. */
    public static String hostOf(String url) {
        if (url == null || url.trim().length() == 0)
            return null;
        String s = url.trim().toLowerCase(Locale.US);
        if (!s.contains("://"))
            s = "http://" + s;
        String host = Uri.parse(s).getHost();
        if (host == null || host.length() == 0)
            return null;
        return host.startsWith("www.") ? host.substring(4) : host;
    }

    /** True when host is site or a sub-domain of site. */
    public static boolean hostMatches(String host, String site) {
        return host.equals(site) || host.endsWith("." + site);
    }

    /** Looks the address up and shows the warning for a listed one; returns the matching row id or -1. */
    long checkUrl(String url) {
        String host = hostOf(url);
        if (host == null)
            return -1;
        SQLiteDatabase db = openWebsiteDatabase();
        if (db == null)
            return -1;
        long id = -1;
        String category = null;
        Cursor c = db.rawQuery("SELECT _id, category FROM websites WHERE host = ? OR ? LIKE '%.' || host LIMIT 1",
                new String[]{host, host});
        try {
            if (c.moveToFirst()) {
                id = c.getLong(0);
                category = c.getString(1);
            }
        } finally {
            c.close();
            db.close();
        }
        if (id >= 0) {
            Intent dialog = new Intent(this, webVirusDialog.class);
            dialog.putExtra("id", String.valueOf(id));
            dialog.putExtra("text", getString(R.string.webprot_site_blocked, host, category == null ? "" : category));
            dialog.putExtra("link", url.contains("://") ? url : "http://" + url);
            dialog.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(dialog);
        }
        return id;
    }

    /** Opens the copied website database, copying the bundled asset first when it is not there yet. */
    private SQLiteDatabase openWebsiteDatabase() {
        File file = getDatabasePath(DB_NAME);
        try {
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                CommonMethods.copyStream(this, DB_NAME, file.getPath());
            }
            return SQLiteDatabase.openDatabase(file.getPath(), null,
                    SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        } catch (IOException | RuntimeException e) {
            Log.e("InternetProtection", "website database unavailable", e);
            return null;
        }
    }
}
