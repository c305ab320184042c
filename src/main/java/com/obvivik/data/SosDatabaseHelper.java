/*
 * Creates the SQLite table of SOS contacts. The file name and version come from the caller, so
 * DB_NAME and DB_VERSION apply only when the caller passes them in.
 */
package com.obvivik.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * SOS contacts ("sosDB"): table contactInfo(_id, name, number, selected). Selected contacts get
 * the SOS message.
 */
public class SosDatabaseHelper extends SQLiteOpenHelper {

    public static final String DB_NAME = "sosDB";
    public static final int DB_VERSION = 1;
    public static final String TABLE = "contactInfo";

    public SosDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The selected column defaults to 1, so a contact inserted without that column gets the
        // SOS message from the start.
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " name TEXT, number TEXT, selected INTEGER DEFAULT 1)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
