/*
 * Pager adapter that shows one zoomable image page per bitmap in a list, inflating a page layout
 * on demand and removing it when the pager discards that page.
 */
package com.obvivik.vault.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvivik.vault.common.ZoomableImageView;
import com.maxtotalsecurity.R;

import java.util.ArrayList;

public class ImagePagerAdapter extends PagerAdapter {

    /**
     * Held by reference, not copied, so outside changes to the list reach the pager only after it
     * is notified of a data change.
     */
    private ArrayList<Bitmap> bitmaps;
    private LayoutInflater inflater;

    public ImagePagerAdapter(Context context, ArrayList<Bitmap> bitmaps) {

        this.bitmaps = bitmaps;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {

        return this.bitmaps.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {

        // The inflated page layout is itself the key returned by instantiateItem, so identity
        // comparison is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // Passing false defers attaching until the addView below, while still using the
        // container's layout params.
        View imageLayout = this.inflater.inflate(R.layout.pager_item, container, false);
        ZoomableImageView imageView = (ZoomableImageView)imageLayout.findViewById(R.id.xIvPhoto);
        imageView.setImageBitmap(this.bitmaps.get(position));

        container.addView(imageLayout, 0);
        return imageLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        container.removeView((View) object);
    }
}
