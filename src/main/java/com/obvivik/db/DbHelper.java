package com.obvivik.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's working database: virus signatures (virusTable: ID, Name, Type, Signature) and the
 * tables of the other features (created in createTables). AppDbHelper opens the same file.
 * BACK_UP_DB_NAME is the bundled signature database copied from the assets.
 */
public class DbHelper extends SQLiteOpenHelper {

    public static final String DB_NAME = "maxsecure.db";
    public static final String BACK_UP_DB_NAME = "virusdatabase";
    static final int DB_VERSION = 1;

    private static DbHelper instance;
    static Context appContext;

    private DbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public static synchronized DbHelper getDBAdapterInstance(Context context) {
        if (instance == null) {
            appContext = context.getApplicationContext();
            instance = new DbHelper(appContext);
        }
        return instance;
    }

    public SQLiteDatabase writeOpen() {
        return getWritableDatabase();
    }

    public SQLiteDatabase readOpen() {
        return getReadableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTables(db);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        if (!db.isReadOnly()) {
            createTables(db);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        createTables(db);
    }

    /** Schema of the working database (tables that already exist are kept). */
    static void createTables(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS virusTable (ID INTEGER PRIMARY KEY, Name TEXT, "
                + "Type TEXT, Signature TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS AppListTable (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "title TEXT, packagename TEXT, drawable BLOB, whiteapp INTEGER DEFAULT 0)");
        db.execSQL("CREATE TABLE IF NOT EXISTS blocklist (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "phonenumber TEXT, type TEXT, datetime INTEGER, status TEXT DEFAULT 'unread')");
    }
}
