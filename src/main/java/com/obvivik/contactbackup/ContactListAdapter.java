/*
 * Keeps the ticks in checkedStates, keyed by row position, where a missing key counts as ticked.
 * Both getView and checkedContacts read it with a default of true. Each bound row gets a
 * CheckBoxClickListener carrying its position.
 */
package com.obvivik.contactbackup;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;

import com.maxtotalsecurity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The contacts of the backup screen, one checkbox row each; every row starts ticked and only
 * ticked contacts go into the backup.
 */
public class ContactListAdapter extends ArrayAdapter<VcfContacts.Contact> {

    CheckBox checkBox;
    /**
     * Keyed by list position, not by contact.
     */
    final SparseBooleanArray checkedStates = new SparseBooleanArray();

    public ContactListAdapter(Context context) {
        super(context, R.layout.contact_backup_row);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Recycled rows are reused, so text, tick and listener are all set again below for the
            // new position.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.contact_backup_row, parent, false);
        }
        VcfContacts.Contact contact = getItem(position);
        CheckBox box = (CheckBox) convertView.findViewById(R.id.chbTask);
        box.setText(contact.name + "\n" + contact.number);
        // The default of true makes rows the user never touched show as ticked.
        box.setChecked(checkedStates.get(position, true));
        // A fresh listener replaces the one left from the row's previous position.
        box.setOnClickListener(new CheckBoxClickListener(this, position));
        return convertView;
    }

    List<VcfContacts.Contact> checkedContacts() {
        List<VcfContacts.Contact> contacts = new ArrayList<VcfContacts.Contact>();
        for (int i = 0; i < getCount(); i++) {
            // Same default as getView, so the backup matches the ticks on screen.
            if (checkedStates.get(i, true)) {
                contacts.add(getItem(i));
            }
        }
        return contacts;
    }
}
