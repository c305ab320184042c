/*
 * Turns the activity's AppLock list into rows. Each row shows the title, an icon decoded from the
 * stored Base64 PNG, and a lock switch bound to that item. The constructor keeps the given list
 * reference, so rows reflect that list, and switch changes go back through
 * LockedAppsActivity.setLocked.
 */
package com.obvivik.applock;

import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvivik.applock.common.AppLock;
import com.maxtotalsecurity.R;

import java.util.List;

/**
 * Rows of LockedAppsActivity: icon, title and a lock switch that stores its state at once.
 */
class LockedAppsAdapter extends BaseAdapter {

    private final LockedAppsActivity activity;
    private final List<AppLock> apps;

    LockedAppsAdapter(LockedAppsActivity activity, List<AppLock> apps) {
        this.activity = activity;
        this.apps = apps;
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public Object getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Recycled views are reused and only a missing one is inflated, so every view in the row
        // must be reset below for each position.
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.item_locked_app, parent, false);
        }
        // Final so the switch listener captures this position's item.
        final AppLock appLock = apps.get(position);
        ((TextView) view.findViewById(R.id.alTvAppTitle)).setText(appLock.getTitle());
        ImageView icon = (ImageView) view.findViewById(R.id.alIvAppIcon);
        // A null or empty icon clears the image; otherwise a recycled row would keep showing the
        // icon of the app it held before.
        if (appLock.getIcon() != null && !appLock.getIcon().isEmpty()) {
            // NO_WRAP matches the encoding in LockedAppsActivity.iconToBase64.
            byte[] bytes = Base64.decode(appLock.getIcon(), Base64.NO_WRAP);
            icon.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
        } else {
            icon.setImageDrawable(null);
        }
        CompoundButton lock = (CompoundButton) view.findViewById(R.id.alCbLock);
        // The old listener is dropped before setChecked. Otherwise, setting a recycled row's
        // switch to this app's state would fire the previous item's listener and store a lock
        // change for the wrong app.
        lock.setOnCheckedChangeListener(null);
        lock.setChecked(appLock.isAppLock());
        lock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                activity.setLocked(appLock, isChecked);
            }
        });
        return view;
    }
}
