/*
 * Binds rows of an app list cursor to a row with a checked text view and an icon. newView inflates
 * the row layout and fills it at once, and bindView reads columns by position (1 name, 3 icon
 * bytes, 4 show flag), so the cursor's column order must match those positions.
 */
package com.mivitro.batterymanager;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.CursorAdapter;
import android.support.v7.widget.AppCompatCheckedTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obvivik.core.AppUtils;
import com.maxtotalsecurity.R;

public class AppListAdapter extends CursorAdapter {

    private LayoutInflater inflater;
    Context context;

    public AppListAdapter(Context context, Cursor c, int flags) {
        super(context, c, flags);
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = inflater.inflate(R.layout.row_for_add_white_app_list, parent, false);
        bindView(view, this.context, cursor);
        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {


        // Each column is looked up by the name found at its position, which resolves back to that
        // position unless an earlier column shares the name; AppUtils turns the icon bytes into a
        // drawable.
        byte[] icon = cursor.getBlob(cursor.getColumnIndex(cursor.getColumnName(3)));
        Drawable icon_img = AppUtils.bytesToDrawable(context, icon);


        // Upper-cases the first character of the name, so "chrome" becomes "Chrome"; an empty name
        // would make substring(0, 1) throw.
        String name = cursor.getString(cursor.getColumnIndex(cursor.getColumnName(1))).substring(0, 1).toUpperCase() + cursor.getString(cursor.getColumnIndex(cursor.getColumnName(1))).substring(1);

        int showApp = cursor.getInt(cursor.getColumnIndex(cursor.getColumnName(4)));
        int rowid = cursor.getInt(cursor.getColumnIndex(cursor.getColumnName(0)));


        // Initialize the views.

        final AppCompatCheckedTextView appName = (AppCompatCheckedTextView) view.findViewById(R.id.appName);
        final ImageView appIcon = (ImageView) view.findViewById(R.id.app_icon);

        appName.setText(name);
        appIcon.setImageDrawable(icon_img);

        // Only 1 and 0 change the check state; any other flag value keeps whatever a recycled row
        // last showed.
        if (showApp == 1) {

            appName.setChecked(true);
            appName.setCheckMarkDrawable(android.R.drawable.checkbox_on_background);

        } else if (showApp == 0) {

            appName.setChecked(false);
            appName.setCheckMarkDrawable(android.R.drawable.checkbox_off_background);
        }
    }


}
