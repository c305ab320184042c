/*
 * Keeps the SOS contact table and the on-screen list in step: each change is written to the
 * database first, then reloadContacts rebuilds rows and selected from it and refreshList tells the
 * adapter to redraw. The two lists are filled together and share indexes, which SosAdapter relies
 * on by position. New contacts come from the system contact picker, whose answer arrives in
 * onActivityResult and is handed to addContact.
 */
package com.obvivik.sos;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ListView;

import com.maxtotalsecurity.R;
import com.obvivik.data.SosDatabaseHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * SOS contacts: the numbers that get the SOS message (SosReceiver). Contacts are added from the
 * phone's contacts, ticked on or off, and deleted from their details dialog. A row's text is
 * "id,number,name".
 */
public class SosActivity extends Activity {

    /**
     * Marks the picker's answer in onActivityResult; answers with any other request code are
     * ignored there.
     */
    static final int REQUEST_PICK_CONTACT = 21;

    /** Set whenever the stored SOS contacts change. */
    public static boolean contactsChanged = false;

    /**
     * Each row looks like "7,5551234,Ann", and entry i of selected holds the tick for row i, so
     * the two lists must always be cleared and filled together.
     */
    final List<String> rows = new ArrayList<String>();
    final List<Boolean> selected = new ArrayList<Boolean>();
    ListView listView;
    SosAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sos_activity);
        setTitle(getString(R.string.sos_title));
        listView = (ListView) findViewById(R.id.lstItems);
        adapter = new SosAdapter(this, rows);
        listView.setAdapter(adapter);
        findViewById(R.id.sos_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(Intent.ACTION_PICK,
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI), REQUEST_PICK_CONTACT);
            }
        });
        // The lists are filled before the first redraw; until then the adapter has no rows to
        // show.
        reloadContacts();
        refreshList();
    }

    /**
     * Builds a new helper on every call; each caller closes the database it opens through it.
     */
    SosDatabaseHelper helper() {
        return new SosDatabaseHelper(this, SosDatabaseHelper.DB_NAME, null, SosDatabaseHelper.DB_VERSION);
    }

    void reloadContacts() {
        rows.clear();
        selected.clear();
        SQLiteDatabase db = helper().getReadableDatabase();
        // Ordering by _id keeps the list order stable from one reload to the next.
        Cursor c = db.query(SosDatabaseHelper.TABLE, new String[]{"_id", "number", "name", "selected"},
                null, null, null, null, "_id");
        while (c.moveToNext()) {
            rows.add(c.getLong(0) + "," + c.getString(1) + "," + c.getString(2));
            // The column is an integer; any nonzero value counts as ticked.
            selected.add(c.getInt(3) != 0);
        }
        c.close();
        db.close();
    }

    void refreshList() {
        adapter.notifyDataSetChanged();
    }

    /** Stores a contact; returns false when the number is empty or already stored. */
    boolean addContact(String name, String number) {
        // Blank or whitespace-only numbers are refused before the database is opened.
        if (number == null || number.trim().length() == 0) {
            return false;
        }
        SQLiteDatabase db = helper().getWritableDatabase();
        // The duplicate check uses the trimmed number, the same form that is stored, so " 555" and
        // "555" count as one contact.
        Cursor c = db.query(SosDatabaseHelper.TABLE, new String[]{"_id"}, "number=?", new String[]{number.trim()},
                null, null, null);
        boolean exists = c.moveToFirst();
        c.close();
        if (!exists) {
            ContentValues values = new ContentValues();
            values.put("name", name == null ? "" : name);
            values.put("number", number.trim());
            // New contacts start ticked, so they get the SOS message at once.
            values.put("selected", 1);
            db.insert(SosDatabaseHelper.TABLE, null, values);
            contactsChanged = true;
        }
        db.close();
        // Reloads and redraws even when nothing was inserted.
        reloadContacts();
        refreshList();
        return !exists;
    }

    void setContactSelected(String number, boolean isSelected) {
        SQLiteDatabase db = helper().getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("selected", isSelected ? 1 : 0);
        // Matches the stored number exactly as given; rows and selected are not reloaded here.
        db.update(SosDatabaseHelper.TABLE, values, "number=?", new String[]{number});
        db.close();
        contactsChanged = true;
    }

    /** Details of one contact, with Delete. */
    void showContactDetails(String contactId) {
        String text = "";
        for (String row : rows) {
            // The trailing comma keeps id 1 from matching a row starting "12,". If no row matches,
            // the dialog shows an empty message.
            if (row.startsWith(contactId + ",")) {
                // Limit 3 keeps commas inside the name: "7,555,Ann, B" gives number "555" and name
                // "Ann, B".
                String[] values = row.split(",", 3);
                text = values[2] + "\n" + values[1];
            }
        }
        new AlertDialog.Builder(this).setTitle(getString(R.string.sos_title)).setMessage(text)
                .setPositiveButton(getString(R.string.sos_delete), new DeleteContactListener(this, contactId))
                .setNegativeButton(getString(R.string.cancel), new CancelDialogListener(this)).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes, a cancelled picker and an answer without a contact URI.
        if (requestCode != REQUEST_PICK_CONTACT || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        Cursor c = getContentResolver().query(uri, new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
        // A content provider query can return null; then nothing is added.
        if (c != null) {
            if (c.moveToFirst()) {
                // Only the first row of the picked entry is used: column 0 is the display name,
                // column 1 the number.
                addContact(c.getString(0), c.getString(1));
            }
            c.close();
        }
    }
}
