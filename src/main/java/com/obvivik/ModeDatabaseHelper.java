/*
 * Creates a local SQLite schema of three tables: hourly battery readings, per-date USB and AC
 * connection data, and saved modes. onCreate runs only when the database file does not exist yet.
 * It also seeds MyMode with three rows named General, Sleep and Meeting. onUpgrade is empty, so
 * raising the version number changes no table.
 */
package com.obvivik;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ModeDatabaseHelper extends SQLiteOpenHelper {

    public ModeDatabaseHelper(Context c, String databasename, SQLiteDatabase.CursorFactory cf, int version) {
        super(c, databasename, cf, version);
    }

    @Override
    public void onCreate(SQLiteDatabase arg0) {
        String id = "_id";
        String tabledata = "( " + id + " INTEGER PRIMARY KEY AUTOINCREMENT, hour INTEGER, batteryPercentage INTEGER)";

        String tabledata1 = "( " + id + " INTEGER PRIMARY KEY AUTOINCREMENT, date text, usbConnect INTEGER , acConnect INTEGER)";

        // Each table's _id uses AUTOINCREMENT. On a fresh database the three seeded modes
        // therefore get ids 1, 2 and 3, the range ModeDeleteClickListener refuses to delete.
        String tabledata2 = "( " + id + " INTEGER PRIMARY KEY AUTOINCREMENT, modeName text, screenBrightness INTEGER , screenTimeOut INTEGER, vibration INTEGER , wifi INTEGER,  bluetooth INTEGER , mobileData INTEGER, radioStatus INTEGER)";

        arg0.execSQL("create table " + "HourlyBatteryTracking" + tabledata + ";");
        arg0.execSQL("create table " + "CurrentDateData" + tabledata1 + ";");
        arg0.execSQL("create table " + "MyMode" + tabledata2 + ";");
        // The numbers are quoted, but the INTEGER column affinity stores them as integers.
        arg0.execSQL("INSERT INTO " + "MyMode" + " (modeName, screenBrightness, screenTimeOut, vibration, wifi, bluetooth, mobileData, radioStatus) values('General', '48', '60000', '0', '0', '0', '0', '1');");
        arg0.execSQL("INSERT INTO " + "MyMode" + " (modeName, screenBrightness, screenTimeOut, vibration, wifi, bluetooth, mobileData, radioStatus) values('Sleep', '28', '30000', '1', '0', '0', '0', '0');");
        arg0.execSQL("INSERT INTO " + "MyMode" + " (modeName, screenBrightness, screenTimeOut, vibration, wifi, bluetooth, mobileData, radioStatus) values('Meeting', '58', '30000', '1', '0', '0', '1', '0');");
    }

    @Override
    public void onUpgrade(SQLiteDatabase arg0, int arg1, int arg2) {

    }

}
