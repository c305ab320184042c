/*
 * Keeps blocked hosts in a private SQLite database whose websites table is created on each open if
 * it is missing, so every helper opens, uses and closes its own connection. The fragment reads the
 * hosts once when its view is created and shows them in insertion order through WebsiteAdapter.
 * loadWebsites is static so code holding only a Context can read the same list. Entries are stored
 * as the host returned by hostOf, not as the typed address.
 */
package com.obvivik;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.maxtotalsecurity.R;
import com.obvivik.internetprotection.MaxSecureInternetProtection;

import java.util.ArrayList;
import java.util.List;

/**
 * Safe browser (section 8): the user's list of blocked websites (hosts; a host also blocks its
 * sub-domains), kept in the app database "safe_browser" and enforced by
 * webprotection.WebProtectionService. The add button opens the add-website dialog
 * (AddWebsiteClickListener).
 */
public class SafeBrowser extends Fragment {

    static final String DB_NAME = "safe_browser";

    WebsiteAdapter websiteAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_safe_browser, container, false);
        ListView list = (ListView) root.findViewById(R.id.safe_browser_list);
        list.setEmptyView(root.findViewById(R.id.safe_browser_empty));
        websiteAdapter = new WebsiteAdapter(getActivity());
        list.setAdapter(websiteAdapter);
        // The list is read here on view creation; later changes show only when updateList is
        // called again.
        websiteAdapter.updateList(getWebsites());
        root.findViewById(R.id.safe_browser_add).setOnClickListener(new AddWebsiteClickListener(this));
        return root;
    }

    static SQLiteDatabase openDatabase(Context context) {
        SQLiteDatabase db = context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
        // host is UNIQUE NOT NULL, so each host is stored once; AUTOINCREMENT ids give the
        // insertion order that loadWebsites sorts by.
        db.execSQL("CREATE TABLE IF NOT EXISTS websites (_id INTEGER PRIMARY KEY AUTOINCREMENT, host TEXT UNIQUE NOT NULL)");
        return db;
    }

    /** The blocked hosts, in the order they were added. */
    public static List<String> loadWebsites(Context context) {
        List<String> sites = new ArrayList<>();
        SQLiteDatabase db = openDatabase(context);
        Cursor c = db.rawQuery("SELECT host FROM websites ORDER BY _id", null);
        while (c.moveToNext())
            sites.add(c.getString(0));
        c.close();
        db.close();
        return sites;
    }

    List<String> getWebsites() {
        return loadWebsites(getActivity());
    }

    boolean isWebsitePresent(String website) {
        // Compares the host of the given address with the stored hosts, and rereads the whole
        // table on every call.
        return getWebsites().contains(MaxSecureInternetProtection.hostOf(website));
    }

    /** Stores the host of the address; returns its row id, or -1 when the address has no host. */
    long addWebsite(String website) {
        String host = MaxSecureInternetProtection.hostOf(website);
        if (host == null)
            return -1;
        ContentValues values = new ContentValues();
        values.put("host", host);
        SQLiteDatabase db = openDatabase(getActivity());
        // insert returns -1 when the row cannot be added, so a host already present (UNIQUE) also
        // yields -1, the same as an address with no host.
        long id = db.insert("websites", null, values);
        db.close();
        return id;
    }

    static class WebsiteAdapter extends ArrayAdapter<String> {

        WebsiteAdapter(Context context) {
            super(context, android.R.layout.simple_list_item_1);
        }

        /**
         * Replaces the whole content; an empty list shows the empty view that onCreateView
         * attached to the list.
         */
        void updateList(List<String> websites) {
            clear();
            addAll(websites);
            notifyDataSetChanged();
        }
    }
}
