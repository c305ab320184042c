package com.obvivik.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.obvivik.db.DbHelper;
import com.obvivik.utils.CommonMethods;

import java.io.File;

/**
 * The virus signature database (table virusTable: ID, Name, Type, Signature) in DbHelper's
 * working database. While that table is empty, the signatures of the bundled database (asset
 * "virusdatabase", copied to databases/DbHelper.BACK_UP_DB_NAME) are installed into it.
 */
public class VirusDatabase {

    static final String ASSET = "virusdatabase";

    private final Context context;
    private final DbHelper helper;

    private VirusDatabase(Context context) {
        this.context = context;
        helper = DbHelper.getDBAdapterInstance(context);
    }

    /** A handle on the signature database; DbHelper keeps the connection. */
    public static VirusDatabase getInstance(Context context) {
        return new VirusDatabase(context.getApplicationContext());
    }

    public SQLiteDatabase openDatabase() {
        SQLiteDatabase db = helper.writeOpen();
        if (DatabaseUtils.queryNumEntries(db, "virusTable") == 0) {
            installBundled(db);
        }
        return db;
    }

    public void close() {
        helper.close();
    }

    /** Copies the bundled signatures into virusTable (the asset is copied out first if needed). */
    void installBundled(SQLiteDatabase db) {
        File backup = context.getDatabasePath(DbHelper.BACK_UP_DB_NAME);
        SQLiteDatabase source = null;
        Cursor c = null;
        try {
            if (!backup.exists()) {
                CommonMethods.copyStream(context, ASSET, backup.getPath());
            }
            source = SQLiteDatabase.openDatabase(backup.getPath(), null, SQLiteDatabase.OPEN_READONLY);
            c = source.query("virusTable", new String[]{"ID", "Name", "Type", "Signature"},
                    null, null, null, null, null);
            db.beginTransaction();
            try {
                while (c.moveToNext()) {
                    ContentValues values = new ContentValues();
                    values.put("ID", c.getLong(0));
                    values.put("Name", c.getString(1));
                    values.put("Type", c.getString(2));
                    values.put("Signature", c.getString(3));
                    db.insertWithOnConflict("virusTable", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } catch (Exception e) {
            Log.e("VirusDatabase", "bundled signatures not installed", e);
        } finally {
            if (c != null) {
                c.close();
            }
            if (source != null) {
                source.close();
            }
        }
    }
}
