/*
 * Draws each "id,number,name" row as name then number, with its tick taken from
 * SosActivity.selected at the same position; it must be created by a SosActivity, since getView
 * casts its activity to one.
 */
package com.obvivik.sos;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.maxtotalsecurity.R;

import java.util.List;

/** Rows of the SOS list: name and number, a tick for "gets the SOS message". */
class SosAdapter extends ArrayAdapter<String> {

    final Activity activity;

    SosAdapter(Activity activity, List<String> rows) {
        super(activity, R.layout.sos_row, rows);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.sos_row, parent, false);
        String[] values = getItem(position).split(",", 3);
        ((TextView) row.findViewById(R.id.txtListItem)).setText(values[2] + "  " + values[1]);
        CheckBox box = (CheckBox) row.findViewById(R.id.chbTask);
        // Clears the listener a recycled row still holds, so setChecked for the new position does
        // not fire it with the old position.
        box.setOnCheckedChangeListener(null);
        box.setChecked(((SosActivity) activity).selected.get(position));
        box.setOnCheckedChangeListener(new SosCheckedChangeListener(this, position));
        row.setOnClickListener(new SosItemClickListener(this, position));
        return row;
    }
}
