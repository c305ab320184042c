/*
 * Moves contacts between the phone's contacts provider and a small vCard 3.0 file that holds only
 * FN and one TEL per entry. load and write produce a backup, and read and restore bring one back.
 * restore compares entries with the phone's current contacts by a key of name plus digits-only
 * number, so a contact already present is skipped.
 */
package com.obvivik.contactbackup;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.database.Cursor;
import android.os.Environment;
import android.provider.ContactsContract;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The phone's contacts (name and phone number) and the vCard backup file they are written to and
 * read back from.
 */
public class VcfContacts {

    /** Folder on external storage that holds backup files to restore. */
    static final String FOLDER = "Acme Contact Backup";

    /** One contact of the backup: display name and phone number. */
    static class Contact {
        /**
         * Never null: the constructor turns null into "".
         */
        final String name;
        final String number;

        Contact(String name, String number) {
            this.name = name == null ? "" : name;
            this.number = number == null ? "" : number;
        }

        String key() {
            // Strips all but digits and "+", so "Jane" with "+1 (555) 010-2030" gives
            // "Jane\n+15550102030"; numbers differing only in spaces, dashes or brackets match,
            // while names must match exactly, case included.
            return name + "\n" + number.replaceAll("[^0-9+]", "");
        }
    }

    /** The backup folder, created when missing. */
    static File backupFolder(Context context) {
        File dir = new File(Environment.getExternalStorageDirectory(), FOLDER);
        // Falls back to the app's own external files folder when the public folder neither exists
        // nor can be created; the second mkdirs result is not checked.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            dir = new File(context.getExternalFilesDir(null), FOLDER);
            dir.mkdirs();
        }
        return dir;
    }

    /** Contacts with a phone number, ordered by name. */
    static List<Contact> load(Context context) {
        List<Contact> contacts = new ArrayList<Contact>();
        // The Phone table has one row per number, so a contact with two numbers gives two entries
        // and contacts without a number are absent.
        Cursor cursor = context.getContentResolver().query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[] { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.NUMBER },
                null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC");
        // A null cursor yields an empty list instead of a failure.
        if (cursor == null) {
            return contacts;
        }
        try {
            while (cursor.moveToNext()) {
                contacts.add(new Contact(cursor.getString(0), cursor.getString(1)));
            }
        } finally {
            cursor.close();
        }
        return contacts;
    }

    /** Writes the contacts as vCard 3.0 entries; returns how many were written. */
    static int write(File file, List<Contact> contacts) throws IOException {
        File parent = file.getParentFile();
        if (parent != null) {
            // The mkdirs result is ignored; an uncreatable folder makes FileOutputStream throw
            // instead.
            parent.mkdirs();
        }
        Writer out = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
        try {
            for (Contact c : contacts) {
                out.write("BEGIN:VCARD\r\nVERSION:3.0\r\n");
                // Only the name is escaped; the number is written as stored.
                out.write("FN:" + escape(c.name) + "\r\n");
                out.write("TEL;TYPE=CELL:" + c.number + "\r\n");
                out.write("END:VCARD\r\n");
            }
        } finally {
            out.close();
        }
        // Counts every contact in the list, including ones with an empty name or number.
        return contacts.size();
    }

    /** Reads the name (FN) and first number (TEL) of each vCard entry of the file. */
    static List<Contact> read(File file) throws IOException {
        List<Contact> contacts = new ArrayList<Contact>();
        BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
        try {
            String name = null;
            String number = null;
            String line;
            while ((line = in.readLine()) != null) {
                // The trimmed, uppercased copy makes keyword matching case-insensitive and
                // tolerant of surrounding spaces, while values are cut from the trimmed line with
                // their case kept.
                line = line.trim();
                String upper = line.toUpperCase();
                // Resetting on BEGIN keeps a field of the previous entry from carrying over.
                if (upper.equals("BEGIN:VCARD")) {
                    name = null;
                    number = null;
                } else if (upper.startsWith("FN") && line.indexOf(':') > 0) {
                    name = unescape(line.substring(line.indexOf(':') + 1));
                } else if (upper.startsWith("TEL") && line.indexOf(':') > 0 && number == null) {
                    number = line.substring(line.indexOf(':') + 1);
                } else if (upper.equals("END:VCARD") && (name != null || number != null)) {
                    contacts.add(new Contact(name, number));
                }
            }
        } finally {
            in.close();
        }
        return contacts;
    }

    /**
     * Adds the contacts of the file that the phone does not have yet (same name and number);
     * returns how many were added.
     */
    static int restore(Context context, File file) throws Exception {
        Set<String> present = new HashSet<String>();
        for (Contact c : load(context)) {
            present.add(c.key());
        }
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
        int added = 0;
        for (Contact c : read(file)) {
            // Set.add returns false for a key already known; because each new key enters the set,
            // repeats within the file are skipped as well as contacts already on the phone.
            if (!present.add(c.key())) {
                continue;
            }
            // Index of this contact's raw contact insert in ops; both data rows back-reference it
            // to get the id the batch creates. For the second new contact it is 3.
            int back = ops.size();
            // Null account type and name make a raw contact not tied to any account.
            ops.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                    .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                    .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null).build());
            ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, back)
                    .withValue(ContactsContract.Data.MIMETYPE,
                            ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, c.name).build());
            ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, back)
                    .withValue(ContactsContract.Data.MIMETYPE,
                            ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, c.number)
                    .withValue(ContactsContract.CommonDataKinds.Phone.TYPE,
                            ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE).build());
            added++;
        }
        if (!ops.isEmpty()) {
            // All inserts go in one batch; if it throws, the exception propagates and no count is
            // returned.
            context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
        }
        return added;
    }

    private static String escape(String s) {
        // The backslash is replaced first so the backslashes added before commas and semicolons
        // are not doubled; "Doe, Jane" becomes "Doe\, Jane".
        return s.replace("\\", "\\\\").replace(",", "\\,").replace(";", "\\;");
    }

    private static String unescape(String s) {
        // Reverses escape for FN values read back from the file.
        return s.replace("\\,", ",").replace("\\;", ";").replace("\\\\", "\\");
    }
}
