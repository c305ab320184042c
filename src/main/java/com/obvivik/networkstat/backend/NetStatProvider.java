/*
 * Content provider over one SQLite table of per-interface traffic rows, reached through
 * CONTENT_URI for the whole table or CONTENT_URI/<id> for one row. where and args turn an item Uri
 * into an extra id condition with its bound parameter. This lets the same query, update and delete
 * code serve both forms. Writes notify observers of the changed Uri. Inserts and item updates also
 * notify the table Uri, so cursors over the whole list refresh.
 */
package com.obvivik.networkstat.backend;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * The interface rows: one row per network interface with its accumulated counters, its data limit,
 * the notification level reached and the cron expression of its automatic reset.
 */
public class NetStatProvider extends ContentProvider {

    public static final String AUTHORITY = "com.maxtotalsecurity.networkstat";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/interfaces");

    public static final String ID = "_id";
    public static final String INTERFACE = "Interface";
    public static final String BYTES_RECEIVED = "BytesReceived";
    public static final String BYTES_SENT = "BytesSent";
    /** Raw device counters at the last update, to count only what came since. */
    public static final String LAST_RECEIVED = "LastReceived";
    public static final String LAST_SENT = "LastSent";
    /** Limit in bytes for received plus sent; 0 means no limit. */
    public static final String LIMIT = "BytesTransmissionLimit";
    /** 0 none, 1 medium threshold notified, 2 high threshold notified. */
    public static final String NOTIFICATION_LEVEL = "NotificationLevel";
    public static final String RESET_CRON = "ResetCronExpression";

    private static final String TABLE = "interfaces";
    /**
     * MATCHER returns ROWS for the table Uri and ROW for a Uri ending in a numeric id.
     */
    private static final int ROWS = 1;
    private static final int ROW = 2;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(AUTHORITY, "interfaces", ROWS);
        MATCHER.addURI(AUTHORITY, "interfaces/#", ROW);
    }

    private DbHelper dbHelper;

    static class DbHelper extends SQLiteOpenHelper {
        DbHelper(Context context) {
            super(context, "networkstat.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // INTERFACE is UNIQUE, so insertOrThrow fails on a second row with the same interface
            // name. Counters, limit and level start at 0, and the reset expression may be null.
            db.execSQL("CREATE TABLE " + TABLE + " (" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + INTERFACE + " TEXT NOT NULL UNIQUE, "
                    + BYTES_RECEIVED + " INTEGER NOT NULL DEFAULT 0, "
                    + BYTES_SENT + " INTEGER NOT NULL DEFAULT 0, "
                    + LAST_RECEIVED + " INTEGER NOT NULL DEFAULT 0, "
                    + LAST_SENT + " INTEGER NOT NULL DEFAULT 0, "
                    + LIMIT + " INTEGER NOT NULL DEFAULT 0, "
                    + NOTIFICATION_LEVEL + " INTEGER NOT NULL DEFAULT 0, "
                    + RESET_CRON + " TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    @Override
    public boolean onCreate() {
        dbHelper = new DbHelper(getContext());
        return true;
    }

    /** Narrows a selection to the row of an item Uri, with the id as a parameter. */
    private static String where(Uri uri, String selection) {
        if (MATCHER.match(uri) == ROW) {
            // For example, selection "Interface=?" on .../interfaces/5 becomes "(Interface=?) AND
            // _id=?". The parentheses stop an OR in the caller's selection from escaping the id
            // condition.
            return selection == null ? ID + "=?" : "(" + selection + ") AND " + ID + "=?";
        }
        // Any Uri other than the two registered forms is rejected here, which covers query, update
        // and delete alike.
        if (MATCHER.match(uri) != ROWS) {
            throw new IllegalArgumentException("Unknown Uri " + uri);
        }
        return selection;
    }

    private static String[] args(Uri uri, String[] selectionArgs) {
        if (MATCHER.match(uri) != ROW) {
            return selectionArgs;
        }
        // The id goes after the caller's arguments because its placeholder comes last in the text
        // built by where. For example, {"wlan0"} on .../interfaces/5 becomes {"wlan0", "5"}.
        int n = selectionArgs == null ? 0 : selectionArgs.length;
        String[] all = new String[n + 1];
        if (n > 0) {
            System.arraycopy(selectionArgs, 0, all, 0, n);
        }
        all[n] = uri.getLastPathSegment();
        return all;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        Cursor cursor = dbHelper.getReadableDatabase().query(TABLE, projection,
                where(uri, selection), args(uri, selectionArgs), null, null,
                sortOrder == null ? INTERFACE : sortOrder);
        // Ties the cursor to the queried Uri, so the notifyChange calls in the write methods reach
        // it.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return MATCHER.match(uri) == ROW ? "vnd.android.cursor.item/vnd.obvivik.interface"
                : "vnd.android.cursor.dir/vnd.obvivik.interface";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Only the table Uri accepts inserts. The returned row Uri is built from the id SQLite
        // assigns.
        if (MATCHER.match(uri) != ROWS) {
            throw new IllegalArgumentException("Unknown Uri " + uri);
        }
        long id = dbHelper.getWritableDatabase().insertOrThrow(TABLE, null, values);
        Uri row = ContentUris.withAppendedId(CONTENT_URI, id);
        getContext().getContentResolver().notifyChange(row, null);
        getContext().getContentResolver().notifyChange(CONTENT_URI, null);
        return row;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = dbHelper.getWritableDatabase().update(TABLE, values, where(uri, selection),
                args(uri, selectionArgs));
        // Observers are told only when a row actually changed. An update through an item Uri also
        // refreshes cursors opened on the whole table.
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
            if (MATCHER.match(uri) == ROW) {
                getContext().getContentResolver().notifyChange(CONTENT_URI, null);
            }
        }
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = dbHelper.getWritableDatabase().delete(TABLE, where(uri, selection),
                args(uri, selectionArgs));
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }
}
