/*
 * Opens the same database file and version as DbHelper through a singleton built on first use, and
 * reads and updates the installed-app list in AppListTable. Both helpers share
 * DbHelper.appContext, so once either one has been created with a Context, the no-argument
 * getDBAdapterInstance works. Every writable open runs DbHelper.createTables again. Its CREATE
 * TABLE IF NOT EXISTS statements keep existing tables, so the schema is in place whichever helper
 * opens the file first.
 */
package com.obvivik.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's tables (blocked calls/SMS in blocklist, installed apps in AppListTable) in the same
 * database file as DbHelper.
 */
public class AppDbHelper extends SQLiteOpenHelper {

    private static AppDbHelper instance;

    private AppDbHelper(Context context) {
        super(context, DbHelper.DB_NAME, null, DbHelper.DB_VERSION);
    }

    /** Remembers the application context for getDBAdapterInstance(). */
    public static synchronized AppDbHelper getDBAdapterInstance(Context context) {
        if (instance == null) {
            // Stores the application context rather than the caller's, so the static field does
            // not keep an Activity alive.
            DbHelper.appContext = context.getApplicationContext();
            instance = new AppDbHelper(DbHelper.appContext);
        }
        return instance;
    }

    public static synchronized AppDbHelper getDBAdapterInstance() {
        if (instance == null) {
            Context context = DbHelper.appContext;
            if (context == null) {
                // Fallback for when neither helper has been given a Context yet.
                context = currentApplication();
            }
            if (context == null) {
                throw new IllegalStateException("AppDbHelper used before any Context was known");
            }
            return getDBAdapterInstance(context);
        }
        return instance;
    }

    /**
     * Looks up ActivityThread.currentApplication by reflection. Any failure, including a missing
     * class or method, gives null, and the caller then throws IllegalStateException.
     */
    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }

    public SQLiteDatabase readOpen() {
        return getReadableDatabase();
    }

    public SQLiteDatabase writeOpen() {
        return getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        DbHelper.createTables(db);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        // A read-only connection cannot run CREATE TABLE, so the schema step is skipped for it.
        if (!db.isReadOnly()) {
            DbHelper.createTables(db);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        DbHelper.createTables(db);
    }

    /** All installed apps: _id, title, packagename, drawable, whiteapp. */
    public Cursor getLevelRiskApp() {
        // Sorted by title, ignoring case. Each call opens the database through the helper, so no
        // separate open call is needed first.
        return getReadableDatabase().query("AppListTable",
                new String[]{"_id", "title", "packagename", "drawable", "whiteapp"},
                null, null, null, null, "title COLLATE NOCASE");
    }

    /** Apps not on the white list (may be stopped): same columns as getLevelRiskApp. */
    public Cursor getLevelRiskApptoTerminate() {
        // updateCheckedStatus stores whiteapp as 1 or 0; only rows with 0 come back, in no set
        // order.
        return getReadableDatabase().query("AppListTable",
                new String[]{"_id", "title", "packagename", "drawable", "whiteapp"},
                "whiteapp = ?", new String[]{"0"}, null, null, null);
    }

    /** Puts app row rowId on (checked) or off the white list. */
    public void updateCheckedStatus(boolean checked, int rowId) {
        ContentValues cv = new ContentValues();
        // If rowId matches no row, the update changes zero rows and nothing else happens.
        cv.put("whiteapp", checked ? 1 : 0);
        getWritableDatabase().update("AppListTable", cv, "_id = ?",
                new String[]{String.valueOf(rowId)});
    }
}
