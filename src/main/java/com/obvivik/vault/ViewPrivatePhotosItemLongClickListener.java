/*
 * Long-press handler that switches ViewPrivatePhotosActivity into selection mode and toggles the
 * pressed item as its first selection.
 */
package com.obvivik.vault;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.obvivik.vault.common.PhotoItem;
import com.maxtotalsecurity.R;

class ViewPrivatePhotosItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final ViewPrivatePhotosActivity activity;

    ViewPrivatePhotosItemLongClickListener(ViewPrivatePhotosActivity activity) {

        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {

        // Once selection mode is on, further long presses are consumed and do nothing.
        if (activity.selectionMode) {

            return true;
        }

        activity.selectionMode = true;

        CheckBox cbImage = (CheckBox)view.findViewById(R.id.xCbImage);
        PhotoItem photoItem = activity.photos.get(position);
        photoItem.selected = !photoItem.selected;
        cbImage.setChecked(photoItem.selected);

        view.findViewById(R.id.xOverlayView).setVisibility(View.VISIBLE);

        // The item is both flagged on its own model and tracked in the activity's selectedPhotos
        // list.
        activity.selectedPhotos.add(photoItem);

        // Passes 1 to the action mode, as exactly one item has been added so far.
        activity.updateActionMode(1);
        return true;
    }
}
