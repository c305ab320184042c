/*
 * SQLite helper for the network log: it creates the networkdata table and reads all its rows back
 * as entities for the log list.
 */
package com.obvivik.networkprotection;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.obvivik.networkprotection.Utils.Log_details_entity;

import java.util.ArrayList;

/**
 * Network-protection log database; table networkdata(id, network_name, datetime, status).
 */
public class Dbhelper extends SQLiteOpenHelper {

    public Dbhelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE networkdata (id INTEGER PRIMARY KEY AUTOINCREMENT, network_name TEXT, datetime TEXT, status TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // On any version change the table is dropped and recreated, so every stored log row is
        // lost.
        db.execSQL("DROP TABLE IF EXISTS networkdata");
        onCreate(db);
    }

    /** All log rows, newest first. */
    public ArrayList<Log_details_entity> getLogs() {
        ArrayList<Log_details_entity> logs = new ArrayList<>();
        // Sorting by the autoincrement id descending puts the most recently inserted row first,
        // whatever the text in the datetime column says.
        Cursor c = getReadableDatabase().rawQuery("SELECT network_name, datetime, status FROM networkdata ORDER BY id DESC", null);
        // An empty table gives an empty list.
        while (c.moveToNext())
            logs.add(new Log_details_entity(c.getString(0), c.getString(1), c.getString(2)));
        c.close();
        return logs;
    }
}
