/*
 * Binds list rows whose items carry a content Uri as their id. It queries the provider for that
 * row each time a row view is shown, so the figures are current. The static bind is also used by
 * the editor screen on its own row view, and its boolean result tells callers whether the row
 * still exists.
 */
package com.obvivik.networkstat.ui;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.library.data.Item;
import com.maxtotalsecurity.R;
import com.obvivik.networkstat.backend.NetStatProvider;

/**
 * Interface rows: type icon, name, received and sent bytes and the limit, read from the row when
 * shown.
 */
class InterfaceStatsAdapter extends ArrayAdapter<Item> {

    InterfaceStatsAdapter(Context context) {
        super(context, R.layout.netstat_row);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is rebound in place; only a new row is inflated.
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.netstat_row, parent, false);
        bind(getContext(), view, Uri.parse(getItem(position).getId()));
        return view;
    }

    /** Shows a row's icon, name, counters and limit in the row views; false if it is gone. */
    static boolean bind(Context context, View view, Uri row) {
        // Columns are read by position in this projection: 0 name, 1 received, 2 sent, 3 limit.
        Cursor c = context.getContentResolver().query(row, new String[]{NetStatProvider.INTERFACE,
                NetStatProvider.BYTES_RECEIVED, NetStatProvider.BYTES_SENT, NetStatProvider.LIMIT},
                null, null, null);
        // A null cursor and an empty one both report the row as gone.
        if (c == null) {
            return false;
        }
        try {
            if (!c.moveToFirst()) {
                return false;
            }
            ((ImageView) view.findViewById(R.id.netstat_row_icon))
                    .setImageResource(InterfaceIcons.interfaceTypeIcon(c.getString(0)));
            ((TextView) view.findViewById(R.id.netstat_row_name)).setText(c.getString(0));
            ((TextView) view.findViewById(R.id.netstat_row_received)).setText(context.getString(
                    R.string.netstat_received, Formatter.formatFileSize(context, c.getLong(1))));
            ((TextView) view.findViewById(R.id.netstat_row_sent)).setText(context.getString(
                    R.string.netstat_sent, Formatter.formatFileSize(context, c.getLong(2))));
            ((TextView) view.findViewById(R.id.netstat_row_limit)).setText(c.getLong(3) > 0
                    ? context.getString(R.string.netstat_limit, Formatter.formatFileSize(context, c.getLong(3)))
                    : context.getString(R.string.netstat_no_limit));
            // The finally block closes the cursor on every path, including the early false return.
            return true;
        } finally {
            c.close();
        }
    }
}
