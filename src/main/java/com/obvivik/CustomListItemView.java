/*
 * A LinearLayout row that inflates a list item layout into itself when constructed. It then fills
 * that layout's icon, title and count views from a FeatureItem passed to setItems.
 */
package com.obvivik;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.maxtotalsecurity.R;

public class CustomListItemView extends LinearLayout {

    private Context context;
    private FeatureItem item;

    private ImageView iconView;
    private TextView titleView , countView;

    public CustomListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public CustomListItemView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    /**
     * Depends on the child views found in initViews, which both constructors call before
     * returning.
     */
    public void setItems(FeatureItem item) {
        this.item = item;
        titleView.setText(item.getTitle());
        iconView.setImageResource(item.getIconId());
        countView.setText(item.getCount());

    }

    private void initViews() {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // The row is inflated with a null parent and added as this layout's only child.
        View view = layoutInflater.inflate(R.layout.custom_listview_mainactivity, null);
        addView(view);
        iconView = (ImageView) view.findViewById(R.id.imgListItem);
        titleView = (TextView) view.findViewById(R.id.txtListItem);
        countView = (TextView) view.findViewById(R.id.txtblockedcount);

    }



}
