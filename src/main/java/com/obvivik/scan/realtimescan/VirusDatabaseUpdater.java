/*
 * Downloads and applies one incremental virus signature update. update builds or takes a request
 * map and posts it, then parses the XML reply into three record lists and two version strings.
 * apply writes those records to virusTable, and store saves the new version. Progress and success
 * flags are kept in default preferences around the whole call. Callers use only the static update
 * methods, and an instance holds the parse state of one reply.
 */
package com.obvivik.scan.realtimescan;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.util.Log;
import android.util.Xml;

import com.maxtotalsecurity.R;
import com.obvivik.core.ServerRequest;
import com.obvivik.core.WebServiceClient;
import com.obvivik.database.VirusDatabase;
import com.obvivik.entity.Device;
import com.obvivik.parser.BaseXmlParser;

import org.xmlpull.v1.XmlPullParser;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Virus database update from the vendor server: web method "GetVirusUpdates" is sent the local
 * database version (ServerVersion) and the device's ids, and answers a .NET DataSet holding
 * VirusUpdates: Delete, Insert and Update groups of Virus records (ID, Name, Type, Signature) and
 * BaseVer/CurrentVer. The records are applied to virusTable in one transaction.
 */
public class VirusDatabaseUpdater extends BaseXmlParser {

    /**
     * Result codes of update; LATEST and UPDATED both count as success.
     */
    public static final int FAILED = -1;
    public static final int LATEST = 0;
    public static final int UPDATED = 1;

    static final String WEB_METHOD = "GetVirusUpdates";

    /**
     * Each record is {ID, Name, Type, Signature}, with null for any field the reply left out.
     */
    final List<String[]> deletes = new ArrayList<>();
    final List<String[]> inserts = new ArrayList<>();
    final List<String[]> updates = new ArrayList<>();
    String baseVersion;
    String currentVersion;

    VirusDatabaseUpdater(InputStream in) {
        super(in);
    }

    /** The local database version ("dBVersion", else DATABASE_VERSION, else db_version_value). */
    public static String localVersion(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        // Fallback order: dBVersion first, then DATABASE_VERSION, then the bundled string
        // resource.
        return pref.getString("dBVersion", pref.getString("DATABASE_VERSION",
                context.getString(R.string.db_version_value)));
    }

    /** The request MainActivity.updateDatabase builds, made here for the update service. */
    static Map<String, String> request(Context context) {
        Device device = Device.get(context);
        HashMap<String, String> map = new HashMap<>();
        map.put("ServerVersion", localVersion(context));
        map.put("latitude", "");
        map.put("longitude", "");
        // Base64.DEFAULT wraps lines and ends with a newline, and getBytes uses the platform
        // charset; a null id is sent as an empty string.
        map.put("MachineID", device.getDeviceId() == null ? ""
                : Base64.encodeToString(device.getDeviceId().getBytes(), Base64.DEFAULT));
        map.put("RegistrationKey", device.getRegistrationKey() == null ? ""
                : Base64.encodeToString(device.getRegistrationKey().getBytes(), Base64.DEFAULT));
        return map;
    }

    /** Runs one update with the service's own request; see update(Context, Map). */
    public static int update(Context context) {
        return update(context, request(context));
    }

    /**
     * Sends the request and applies the answer. Keeps PREF_IS_DATABASE_UPDATING while running;
     * on success stores dBVersion/currentVersionOnServer and PREF_DB_UPDATED_SUCCESSFULLY.
     * Blocking: call it off the UI thread.
     */
    public static int update(Context context, Map<String, String> request) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        // commit, not apply, so the flag is on disk before the blocking network call starts.
        pref.edit().putBoolean("PREF_IS_DATABASE_UPDATING", true).commit();
        int result = FAILED;
        try {
            byte[] reply = WebServiceClient.post(ServerRequest.methodUrl(context, WEB_METHOD), request);
            VirusDatabaseUpdater parser = new VirusDatabaseUpdater(new java.io.ByteArrayInputStream(reply));
            parser.parse();
            result = parser.apply(context, request.get("ServerVersion"));
        } catch (Exception e) {
            Log.e("VirusDatabaseUpdater", "update failed", e);
        }
        // The updating flag is cleared on every path that returns, and the success flag is true
        // for both LATEST and UPDATED.
        SharedPreferences.Editor editor = pref.edit().putBoolean("PREF_IS_DATABASE_UPDATING", false);
        if (result != FAILED) {
            editor.putBoolean("PREF_DB_UPDATED_SUCCESSFULLY", true);
        } else {
            editor.putBoolean("PREF_DB_UPDATED_SUCCESSFULLY", false);
        }
        editor.commit();
        return result;
    }

    /** Reads the VirusUpdates groups; throws when the answer has no CurrentVer. */
    void parse() throws Exception {
        XmlPullParser xml = Xml.newPullParser();
        xml.setInput(getInputStream(), null);
        List<String[]> group = null;
        String[] virus = null;
        String field = null;
        // A small state machine: group is the open Delete, Insert or Update list, virus is the
        // record being filled, and field is the innermost other tag whose text is wanted.
        for (int event = xml.getEventType(); event != XmlPullParser.END_DOCUMENT; event = xml.next()) {
            if (event == XmlPullParser.START_TAG) {
                String name = xml.getName();
                if (DELETE.equals(name)) {
                    group = deletes;
                } else if (INSERT.equals(name)) {
                    group = inserts;
                } else if (UPDATE.equals(name)) {
                    group = updates;
                } else if (VIRUS.equals(name)) {
                    virus = new String[4];
                } else {
                    field = name;
                }
            } else if (event == XmlPullParser.TEXT && field != null) {
                String text = xml.getText().trim();
                // Inside a record the text fills a slot; outside a record it can only set BaseVer
                // or CurrentVer.
                if (virus != null) {
                    // Maps the field to its slot: ID 0, Name 1, Type 2, Signature 3; text of any
                    // other field is dropped.
                    int i = ID.equals(field) ? 0 : NAME.equals(field) ? 1 : TYPE.equals(field) ? 2
                            : SIGNATURE.equals(field) ? 3 : -1;
                    if (i >= 0) {
                        virus[i] = text;
                    }
                } else if (BASEVERSION.equals(field)) {
                    baseVersion = text;
                } else if (CURRENTVERSION.equals(field)) {
                    currentVersion = text;
                }
            } else if (event == XmlPullParser.END_TAG) {
                String name = xml.getName();
                // A record is kept only inside a group and only with an ID; e.g. a Virus with ID
                // 42 and Name X in an Insert group adds {"42","X",null,null} to inserts, while one
                // with no ID is dropped.
                if (VIRUS.equals(name) && virus != null && group != null && virus[0] != null) {
                    group.add(virus);
                    virus = null;
                } else if (DELETE.equals(name) || INSERT.equals(name) || UPDATE.equals(name)) {
                    // Closing a group means a Virus that comes after it, outside any group, is
                    // discarded.
                    group = null;
                }
                // Clearing the field on every end tag keeps whitespace between elements from being
                // read as values.
                field = null;
            }
        }
        // A missing or empty CurrentVer fails the whole update through the catch in update.
        if (currentVersion == null || currentVersion.length() == 0) {
            throw new IOException("no " + CURRENTVERSION + " in the answer");
        }
    }

    /**
     * Applies the records to virusTable. An answer built for another base version is refused
     * (FAILED); an answer whose CurrentVer is the local version is LATEST.
     */
    int apply(Context context, String localVersion) {
        // Equal versions still call store, so currentVersionOnServer is refreshed even though no
        // row changes.
        if (currentVersion.equals(localVersion)) {
            store(context);
            return LATEST;
        }
        // The base check runs only when both versions are known; e.g. local 100 with BaseVer 99 is
        // refused, while BaseVer 100 or no BaseVer at all lets the records apply.
        if (baseVersion != null && localVersion != null && !baseVersion.equals(localVersion)) {
            Log.e("VirusDatabaseUpdater", "update for base " + baseVersion + ", have " + localVersion);
            return FAILED;
        }
        SQLiteDatabase db = VirusDatabase.getInstance(context).openDatabase();
        // One transaction: if any step throws, e.g. a non-numeric ID in values, endTransaction
        // rolls everything back and the exception reaches update as FAILED without store running.
        db.beginTransaction();
        try {
            // Order matters: deletes run first, then inserts that replace any row with the same
            // ID, then updates that change only rows already present; an update for an unknown ID
            // changes nothing.
            for (String[] v : deletes) {
                db.delete("virusTable", "ID = ?", new String[]{v[0]});
            }
            for (String[] v : inserts) {
                db.insertWithOnConflict("virusTable", null, values(v), SQLiteDatabase.CONFLICT_REPLACE);
            }
            for (String[] v : updates) {
                db.update("virusTable", values(v), "ID = ?", new String[]{v[0]});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // Stored only after the transaction, so the version advances only together with its rows.
        store(context);
        return UPDATED;
    }

    void store(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("dBVersion", currentVersion)
                .putString("currentVersionOnServer", currentVersion)
                .commit();
    }

    static ContentValues values(String[] v) {
        ContentValues values = new ContentValues();
        // The ID is parsed as a long, so a record's ID text must be numeric.
        values.put("ID", Long.parseLong(v[0]));
        // Null fields are left out, so an update keeps those columns, while a replacing insert
        // gives them their column defaults.
        if (v[1] != null) {
            values.put("Name", v[1]);
        }
        if (v[2] != null) {
            values.put("Type", v[2]);
        }
        if (v[3] != null) {
            values.put("Signature", v[3]);
        }
        return values;
    }
}
