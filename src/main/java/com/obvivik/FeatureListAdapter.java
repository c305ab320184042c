/*
 * Adapts a list of FeatureItem to a list view, one CustomListItemView per position. The list
 * reference is stored as given rather than copied. Each item's id is simply its position.
 */
package com.obvivik;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * Feature list of the main screen: one CustomListItemView row (icon, title, count) per item.
 */
public class FeatureListAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<FeatureItem> items;

    public FeatureListAdapter(Context context, ArrayList<FeatureItem> items) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CustomListItemView row;
        // A recycled row is reused only when it is a CustomListItemView; a null or other
        // convertView gets a new row. setItems is called in both cases, so a reused row is always
        // rebound to this position's item.
        if (convertView instanceof CustomListItemView) {
            row = (CustomListItemView) convertView;
        } else {
            row = new CustomListItemView(context);
        }
        row.setItems(items.get(position));
        return row;
    }
}
