/*
 * Grid adapter over a PhotoItem list plus an optional Bitmap list that runs parallel to it by
 * position. The caller owns both lists: it fills or clears them and then calls
 * notifyDataSetChanged, because the adapter holds them by reference. getView takes each cell's
 * thumbnail from the bitmap list when that list has an entry at the position. Otherwise it decodes
 * the photo file at reduced size. The cell's check box and overlay mirror the item's selected
 * flag.
 */
package com.obvivik.vault;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.obvivik.vault.common.PhotoItem;
import com.maxtotalsecurity.R;

import java.util.List;

/**
 * Grid cells of photos with a selection check box and overlay. Thumbnails come from the given
 * list when there is one, otherwise from the photo's file.
 */
class VaultPhotoAdapter extends BaseAdapter {

    private final Context context;
    private final List<PhotoItem> photos;
    /**
     * Entry i is the thumbnail of photos entry i. The list may be null or shorter than photos, and
     * getView then decodes from the file instead.
     */
    private final List<Bitmap> thumbs;

    VaultPhotoAdapter(Context context, List<PhotoItem> photos, List<Bitmap> thumbs) {
        this.context = context;
        this.photos = photos;
        this.thumbs = thumbs;
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public Object getItem(int position) {
        return photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Cells are recycled, so every call sets the image, check box and overlay, including the
        // unselected state. Without that, a reused cell would keep another photo's look.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_vault_photo, parent, false);
        }
        PhotoItem item = photos.get(position);
        ImageView thumb = (ImageView) view.findViewById(R.id.vtIvThumb);
        if (thumbs != null && position < thumbs.size()) {
            thumb.setImageBitmap(thumbs.get(position));
        } else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Each side is read at one eighth, so a 4000x3000 photo decodes to 500x375, 64 times
            // fewer pixels.
            options.inSampleSize = 8;
            thumb.setImageBitmap(BitmapFactory.decodeFile(item.getPath(), options));
        }
        ((CheckBox) view.findViewById(R.id.xCbImage)).setChecked(item.selected);
        view.findViewById(R.id.xOverlayView).setVisibility(item.selected ? View.VISIBLE : View.GONE);
        return view;
    }
}
