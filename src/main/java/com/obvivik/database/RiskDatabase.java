/*
 * Keeps one SQLite helper per application context with two tables. The permission-risk table is
 * filled once from RISKS when the file is created; the other holds scored apps. Callers must call
 * openForRead or openForWrite before any query or insert, because those use the db field, and
 * close sets that field back to null. Risk rows are read back by column index, so the column order
 * in onCreate must match the indexes in the field comments.
 */
package com.obvivik.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The privacy manager's database: a table of permission risks (0 to 1) shipped with the app, and
 * the table of apps already scored.
 */
public class RiskDatabase extends SQLiteOpenHelper {

    /**
     * This file is separate from the working database, so its tables and version do not depend on
     * DbHelper's.
     */
    private static final String DB_NAME = "privacy_risk.db";
    private static final int DB_VERSION = 1;

    /** Columns: 0 id, 1 permission group, 2 label, 3 permission name, 4 risk. */
    private static final String TABLE_RISKS = "permission_risk";
    /** Columns: 0 id, 1 app name, 2 package name, 3 icon PNG, 4 permissions, 5 description, 6 score, 7 level. */
    private static final String TABLE_APPS = "risk_apps";

    /** Group, label, permission name, risk. */
    private static final Object[][] RISKS = {
            {"SMS", "read SMS", "android.permission.READ_SMS", 0.9f},
            {"SMS", "send SMS", "android.permission.SEND_SMS", 0.9f},
            {"SMS", "receive SMS", "android.permission.RECEIVE_SMS", 0.8f},
            {"PHONE", "read call log", "android.permission.READ_CALL_LOG", 0.8f},
            {"MICROPHONE", "record audio", "android.permission.RECORD_AUDIO", 0.8f},
            {"LOCATION", "precise location", "android.permission.ACCESS_FINE_LOCATION", 0.75f},
            {"CONTACTS", "read contacts", "android.permission.READ_CONTACTS", 0.7f},
            {"CAMERA", "camera", "android.permission.CAMERA", 0.7f},
            {"PHONE", "reroute outgoing calls", "android.permission.PROCESS_OUTGOING_CALLS", 0.7f},
            {"PHONE", "call phone numbers", "android.permission.CALL_PHONE", 0.6f},
            {"SYSTEM", "draw over other apps", "android.permission.SYSTEM_ALERT_WINDOW", 0.6f},
            {"CONTACTS", "modify contacts", "android.permission.WRITE_CONTACTS", 0.55f},
            {"PHONE", "read phone state", "android.permission.READ_PHONE_STATE", 0.5f},
            {"LOCATION", "approximate location", "android.permission.ACCESS_COARSE_LOCATION", 0.5f},
            {"CONTACTS", "find accounts", "android.permission.GET_ACCOUNTS", 0.5f},
            {"CALENDAR", "read calendar", "android.permission.READ_CALENDAR", 0.5f},
            {"CALENDAR", "modify calendar", "android.permission.WRITE_CALENDAR", 0.45f},
            {"STORAGE", "modify storage", "android.permission.WRITE_EXTERNAL_STORAGE", 0.45f},
            {"SENSORS", "body sensors", "android.permission.BODY_SENSORS", 0.45f},
            {"STORAGE", "read storage", "android.permission.READ_EXTERNAL_STORAGE", 0.4f},
            {"SYSTEM", "run at startup", "android.permission.RECEIVE_BOOT_COMPLETED", 0.3f},
            {"NETWORK", "change Wi-Fi", "android.permission.CHANGE_WIFI_STATE", 0.3f},
            {"NETWORK", "NFC", "android.permission.NFC", 0.3f},
            {"NETWORK", "internet", "android.permission.INTERNET", 0.25f},
            {"NETWORK", "Bluetooth", "android.permission.BLUETOOTH", 0.25f},
            {"NETWORK", "view network", "android.permission.ACCESS_NETWORK_STATE", 0.2f},
            {"SYSTEM", "keep awake", "android.permission.WAKE_LOCK", 0.2f},
            {"SYSTEM", "vibrate", "android.permission.VIBRATE", 0.2f},
    };

    /**
     * Replaced whenever getInstance gets a context whose application context is a different object
     * from the stored one.
     */
    private static RiskDatabase instance;
    private final Context appContext;
    /**
     * Null until openForRead or openForWrite and again after close. Every query method
     * dereferences it, so calling one before opening throws NullPointerException.
     */
    private SQLiteDatabase db;

    private RiskDatabase(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        appContext = context;
    }

    /** One helper per application context. */
    public static synchronized RiskDatabase getInstance(Context context) {
        // This is an identity comparison, so a new helper is built only on the first call or when
        // a different application context object arrives.
        if (instance == null || instance.appContext != context.getApplicationContext()) {
            instance = new RiskDatabase(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        // Runs only when the file is first created, so the risk rows below are inserted once.
        // Later edits to RISKS do not reach a database that already exists, because onUpgrade does
        // nothing.
        database.execSQL("CREATE TABLE " + TABLE_RISKS + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " permission_group TEXT, label TEXT, permission TEXT, risk REAL)");
        database.execSQL("CREATE TABLE " + TABLE_APPS + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " app_name TEXT, package_name TEXT, icon BLOB, permissions TEXT, description TEXT,"
                + " risk_score REAL, risk_level TEXT)");
        // Rows go in in array order, so on a fresh table _id 1 is READ_SMS and the ids follow the
        // listing above.
        for (Object[] risk : RISKS) {
            ContentValues values = new ContentValues();
            values.put("permission_group", (String) risk[0]);
            values.put("label", (String) risk[1]);
            values.put("permission", (String) risk[2]);
            // The f literals make the array hold boxed Float values, and the cast picks
            // ContentValues.put(String, Float). A double literal in RISKS would throw
            // ClassCastException here.
            values.put("risk", (Float) risk[3]);
            database.insert(TABLE_RISKS, null, values);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }

    /**
     * getReadableDatabase still returns a writable connection unless writing is impossible.
     */
    public synchronized void openForRead() {
        db = getReadableDatabase();
    }

    public synchronized void openForWrite() {
        db = getWritableDatabase();
    }

    @Override
    public synchronized void close() {
        // Clearing db after super.close makes later queries fail at once instead of reaching a
        // closed connection.
        super.close();
        db = null;
    }

    /** Every permission risk row (column 3 = permission name, column 4 = risk). */
    public Cursor getPermissionRisks() {
        // Returns an open cursor with no filter or order; the caller must close it.
        return db.query(TABLE_RISKS, null, null, null, null, null, null);
    }

    /** The scored apps, riskiest first (column 2 = package name). */
    public Cursor getRecordedApps() {
        // Rows come highest risk_score first; rows with equal scores come in no defined order.
        return db.query(TABLE_APPS, null, null, null, null, null, "risk_score DESC");
    }

    /** Stores one scored app; returns its row id, or -1 on failure. */
    public long insertApp(String appName, String packageName, byte[] iconPng, String permissionsCsv,
                          String description, float riskScore, String riskLevel) {
        ContentValues values = new ContentValues();
        values.put("app_name", appName);
        values.put("package_name", packageName);
        values.put("icon", iconPng);
        values.put("permissions", permissionsCsv);
        values.put("description", description);
        values.put("risk_score", riskScore);
        values.put("risk_level", riskLevel);
        // Nothing makes package_name unique, so scoring the same app twice adds a second row.
        return db.insert(TABLE_APPS, null, values);
    }
}
