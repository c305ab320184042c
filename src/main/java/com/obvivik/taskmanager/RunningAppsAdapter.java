/*
 * Adapter over the caller's list itself, not a copy, so the owner changes that list and then calls
 * notifyDataSetChanged. getView reuses row views through a ViewHolder kept in the view's tag,
 * fills icon, label and memory, and binds the checkbox to the row's entry through a
 * CheckedChangeListener given the holder and position.
 */
package com.obvivik.taskmanager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.maxtotalsecurity.R;

import java.util.List;

/**
 * Rows of running apps, each with a checkbox that marks the app to be ended.
 */
public class RunningAppsAdapter extends BaseAdapter {

    /**
     * Row views looked up once when a row is inflated, then reused with the recycled view.
     */
    static class ViewHolder {
        ImageView icon;
        TextView label;
        TextView memory;
        CheckBox check;
        /** The adapter's list, so the checkbox listener can reach the row's entry. */
        List<AppEntry> apps;
    }

    private final LayoutInflater inflater;
    private final Context context;
    private final List<AppEntry> apps;

    public RunningAppsAdapter(Context context, List<AppEntry> apps) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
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
        // Ids are positions, so they shift when rows are removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.taskmanager_app_row, parent, false);
            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.tm_app_icon);
            holder.label = (TextView) convertView.findViewById(R.id.tm_app_label);
            holder.memory = (TextView) convertView.findViewById(R.id.tm_app_memory);
            holder.check = (CheckBox) convertView.findViewById(R.id.tm_app_check);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.apps = apps;
        AppEntry entry = apps.get(position);
        holder.icon.setImageDrawable(entry.getAppInfo().loadIcon(context.getPackageManager()));
        holder.label.setText(entry.getLabel());
        ProcessInfoLoader.ProcessDetails details = entry.getDetails();
        // Example: memoryKb 51200 passes 50.0 megabytes to tm_memory_used; missing details or 0
        // leave the field empty.
        holder.memory.setText(details == null || details.memoryKb == 0 ? ""
                : context.getString(R.string.tm_memory_used, details.memoryKb / 1024f));
        // The old listener is dropped first so restoring the state does not write into another row.
        holder.check.setOnCheckedChangeListener(null);
        holder.check.setChecked("true".equals(entry.getChecked()));
        // A new listener per bind carries this row's position, since a recycled view may have
        // shown another row before.
        holder.check.setOnCheckedChangeListener(new CheckedChangeListener(holder, position));
        return convertView;
    }
}
