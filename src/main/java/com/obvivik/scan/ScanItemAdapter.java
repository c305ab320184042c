/*
 * Shows the fragment's found threats as rows and keeps each row's check box in step with its item.
 * The list is not copied: ProgressFragment clears and refills items in place and then notifies the
 * adapter.
 */
package com.obvivik.scan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.maxtotalsecurity.R;

import java.util.List;

/**
 * Rows of found threats: threat name, where it was found (label: file path or package name), its
 * kind, and a check box whose state ItemCheckListener keeps in ScanItem.path ("true"/"false").
 */
public class ScanItemAdapter extends BaseAdapter {

    static final String TYPE_FILE = "file";
    static final String TYPE_APP = "app";

    final Context context;
    final List<ScanItem> items;

    ScanItemAdapter(Context context, List<ScanItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when the list is rebuilt.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, and every field is set again so a reused row shows nothing of its old
        // item.
        View row = convertView;
        if (row == null) {
            row = LayoutInflater.from(context).inflate(R.layout.scan_item_row, parent, false);
        }
        ScanItem item = items.get(position);
        ((TextView) row.findViewById(R.id.scan_item_name)).setText(item.getName());
        ((TextView) row.findViewById(R.id.scan_item_location)).setText(item.label);
        ((TextView) row.findViewById(R.id.scan_item_type)).setText(TYPE_APP.equals(item.getType())
                ? R.string.scan_type_app : R.string.scan_type_file);
        CheckBox check = (CheckBox) row.findViewById(R.id.scan_item_check);
        // Removed before setChecked so that the listener left from the row's previous position
        // does not fire and write to that other item.
        check.setOnCheckedChangeListener(null);
        check.setChecked("true".equals(item.getPath()));
        // A fresh listener bound to this row's current position.
        check.setOnCheckedChangeListener(new ItemCheckListener(this, position));
        return row;
    }
}
