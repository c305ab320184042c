/*
 * Keeps the app table in step with the installed launcher apps and lists it with a lock switch per
 * row. onCreate opens the shared AppLockDbHelper for writing and keeps it open for the activity's
 * life. It syncs the installed apps, then loads all rows into the apps list that LockedAppsAdapter
 * shows. Each switch change goes through setLocked to the database, and onDestroy closes the
 * helper.
 */
package com.obvivik.applock;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Base64;
import android.widget.ListView;

import com.obvivik.applock.common.AppLock;
import com.obvivik.applock.common.AppLockDbHelper;
import com.maxtotalsecurity.R;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Lists the installed launcher apps (stored in AppLockTable) with a lock switch each.
 */
public class LockedAppsActivity extends Activity {

    AppLockDbHelper db;
    /**
     * This is the same list object the adapter holds, so filling it before the adapter is built is
     * what supplies the rows.
     */
    ArrayList<AppLock> apps = new ArrayList<>();
    LockedAppsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_locked_apps);
        AppLockDbHelper.initDB(getApplicationContext());
        db = AppLockDbHelper.getDBAdapterInstance();
        // Left open until onDestroy because setLocked writes on every switch change.
        db.writeOpen();
        // The sync runs before loading, so the list includes newly installed apps and drops
        // removed ones.
        syncInstalledApps();
        apps.addAll(db.getAllAppItems());
        adapter = new LockedAppsAdapter(this, apps);
        ((ListView) findViewById(R.id.alLvApps)).setAdapter(adapter);
        findViewById(R.id.alBtnClose).setOnClickListener(new LockedAppsCloseListener(this));
    }

    @Override
    protected void onDestroy() {
        if (db != null) {
            db.close();
        }
        super.onDestroy();
    }

    /**
     * Adds launcher apps not yet stored and removes stored apps that are no longer installed.
     */
    void syncInstalledApps() {
        PackageManager pm = getPackageManager();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> infos = pm.queryIntentActivities(launcher, 0);
        // Package names seen in this pass, which also filters duplicates: an app with two launcher
        // activities appears twice in infos, and add returns false the second time.
        Set<String> installed = new HashSet<>();
        for (ResolveInfo info : infos) {
            String packageName = info.activityInfo.packageName;
            // This app itself is skipped, so it never gets a row, and because it is not in
            // installed the second loop deletes any stored row for it.
            if (packageName.equals(getPackageName()) || !installed.add(packageName)) {
                continue;
            }
            // A missing row is detected by a null package name on the returned item. Only new
            // packages are inserted, so an existing row keeps its lock state and title.
            if (db.getAppItem(packageName).getPackageName() == null) {
                AppLock appLock = new AppLock();
                appLock.setPackageName(packageName);
                appLock.setTitle(String.valueOf(info.loadLabel(pm)));
                appLock.setIcon(iconToBase64(info.loadIcon(pm)));
                // Newly found apps start unlocked.
                appLock.setAppLock(false);
                db.insertSingleAppItem(appLock);
            }
        }
        // Second pass: example, stored {a, b} and launcher {a, c} inserts c above and deletes b
        // here.
        for (AppLock stored : db.getAllAppItems()) {
            if (!installed.contains(stored.getPackageName())) {
                db.deleteSingleAppItem(stored.getPackageName());
            }
        }
    }

    /**
     * Changes the in-memory item and the database together, so a redrawn row shows the same state
     * that was stored.
     */
    void setLocked(AppLock appLock, boolean locked) {
        appLock.setAppLock(locked);
        db.updateAppLockCheckedStatus(appLock.getPackageName(), locked);
    }

    /**
     * The icon is drawn into a 48 by 48 ARGB bitmap whatever its own size, then PNG-encoded and
     * Base64-encoded without line breaks, matching the NO_WRAP decode in LockedAppsAdapter. A null
     * icon gives an empty string, which the adapter shows as no icon.
     */
    static String iconToBase64(Drawable icon) {
        if (icon == null) {
            return "";
        }
        int size = 48;
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        icon.setBounds(0, 0, size, size);
        icon.draw(canvas);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
