/*
 * Binds CodedLabel items to navigation drawer rows, each showing a label and an icon whose
 * drawable resource id is the item's code. getView reuses recycled rows and caches their two child
 * views in a DrawerItemViewHolder stored as the row's tag. findViewById therefore runs only when a
 * row is first inflated.
 */
package com.obvivik;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.maxtotalsecurity.R;

import java.util.List;

public class DrawerListAdapter extends ArrayAdapter<CodedLabel> {
    Context context;
    LayoutInflater inflater;

    public DrawerListAdapter(Context context, int resource,
                             List<CodedLabel> objects) {
        super(context, resource, objects);
        this.context = context;
        // Created once here instead of once for every row.
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CodedLabel item = getItem(position);

        DrawerItemViewHolder holder;
        if (convertView == null) {
            // attachToRoot is false because the list adds the row itself; parent only supplies the
            // layout params.
            convertView = inflater.inflate(R.layout.drawer_list_item, parent,
                    false);

            holder = new DrawerItemViewHolder();
            holder.label = (TextView) convertView
                    .findViewById(R.id.ivSettingText);
            holder.icon = (ImageView) convertView
                    .findViewById(R.id.ivSettingImage);

            convertView.setTag(holder);
        } else {
            // A recycled row carries its holder as the tag because the branch above always sets
            // one, so the two lookups are skipped.
            holder = (DrawerItemViewHolder) convertView.getTag();
        }

        holder.label.setText(item.getLabel());
        // getCode is used as a drawable resource id, so it must name an existing resource.
        holder.icon.setImageResource(item.getCode());

        return convertView;
    }

    private class DrawerItemViewHolder {
        TextView label;
        ImageView icon;
    }
}
