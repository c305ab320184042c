package com.obvivik;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obvivik.db.AppDbHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Call and SMS block data, in the app database (AppDbHelper): the numbers the user blocks, per
 * type "call" or "sms" (table blacknumbers), and the report of calls and messages that were
 * blocked (table blocklist; a new entry is "unread" until the report has been opened, and
 * MainActivity counts the unread ones).
 */
public class CallDatabase {

    public static final String TYPE_CALL = "call";
    public static final String TYPE_SMS = "sms";

    private final AppDbHelper helper;

    private CallDatabase(AppDbHelper helper) {
        this.helper = helper;
    }

    public static CallDatabase getInstance(Context context) {
        return new CallDatabase(AppDbHelper.getDBAdapterInstance(context));
    }

    private SQLiteDatabase db() {
        SQLiteDatabase db = helper.writeOpen();
        db.execSQL("CREATE TABLE IF NOT EXISTS blacknumbers (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "phonenumber TEXT, type TEXT)");
        return db;
    }

    /** Digits only, with a leading + kept; null when it is not a phone number (3 to 15 digits). */
    public static String normalize(String number) {
        if (number == null) {
            return null;
        }
        String n = number.replaceAll("[\\s\\-().]", "");
        return n.matches("\\+?\\d{3,15}") ? n : null;
    }

    /** Same number when the last 10 digits match (country code written or not). */
    static String tail(String number) {
        String digits = number.replaceAll("\\D", "");
        return digits.length() > 10 ? digits.substring(digits.length() - 10) : digits;
    }

    public List<String> getBlockedNumbers(String type) {
        List<String> numbers = new ArrayList<>();
        Cursor c = db().query("blacknumbers", new String[]{"phonenumber"}, "type = ?",
                new String[]{type}, null, null, "_id");
        try {
            while (c.moveToNext()) {
                numbers.add(c.getString(0));
            }
        } finally {
            c.close();
        }
        return numbers;
    }

    public boolean isBlocked(String number, String type) {
        String n = normalize(number);
        if (n == null) {
            return false;
        }
        for (String blocked : getBlockedNumbers(type)) {
            if (tail(blocked).equals(tail(n))) {
                return true;
            }
        }
        return false;
    }

    /** Adds a number to the block list of that type; false when invalid or already there. */
    public boolean addBlockedNumber(String number, String type) {
        String n = normalize(number);
        if (n == null || isBlocked(n, type)) {
            return false;
        }
        ContentValues cv = new ContentValues();
        cv.put("phonenumber", n);
        cv.put("type", type);
        return db().insert("blacknumbers", null, cv) >= 0;
    }

    public void removeBlockedNumber(String number, String type) {
        db().delete("blacknumbers", "phonenumber = ? AND type = ?", new String[]{number, type});
    }

    /** Records a blocked call or message for the report. */
    public void logBlocked(String number, String type) {
        ContentValues cv = new ContentValues();
        cv.put("phonenumber", number);
        cv.put("type", type);
        cv.put("datetime", System.currentTimeMillis());
        cv.put("status", "unread");
        db().insert("blocklist", null, cv);
    }

    /** Report rows, newest first: phonenumber, type, datetime, status. */
    public Cursor getReport() {
        return db().query("blocklist", new String[]{"phonenumber", "type", "datetime", "status"},
                null, null, null, null, "datetime DESC");
    }

    public int countUnread() {
        Cursor c = db().query("blocklist", new String[]{"phonenumber"}, "status = ?",
                new String[]{"unread"}, null, null, null);
        try {
            return c.getCount();
        } finally {
            c.close();
        }
    }

    public void markReportRead() {
        ContentValues cv = new ContentValues();
        cv.put("status", "read");
        db().update("blocklist", cv, "status = ?", new String[]{"unread"});
    }
}
