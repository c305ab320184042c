/*
 * Shows a grid of gallery images that the vault database does not yet hold and lets the user mark
 * some and hide them. loadGallery reads the vaulted URIs from the database, then queries
 * MediaStore newest first and keeps only images whose content URI is absent from that list; it
 * runs at start and again after each hide, so moved photos drop out of the grid. Taps toggle each
 * PhotoItem's selected flag in the shared photos list, and the Hide button passes the marked items
 * to VaultStore.hide and reports how many succeeded.
 */
package com.obvivik.vault;

import android.app.Activity;
import android.content.ContentUris;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.obvivik.applock.common.AppLockDbHelper;
import com.obvivik.vault.common.PhotoItem;
import com.obvivik.vault.common.VaultStore;
import com.maxtotalsecurity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Gallery photos not yet in the vault; tap to choose, then "Hide" moves the chosen ones into it.
 */
public class HidePhotosActivity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Set on the first Hide tap; while it is set, further taps return at once.
     */
    boolean busy;
    final ArrayList<PhotoItem> photos = new ArrayList<>();
    VaultPhotoAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hide_photos);
        adapter = new VaultPhotoAdapter(this, photos, null);
        GridView grid = (GridView) findViewById(R.id.vtGvPhotos);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(this);
        findViewById(R.id.vtBtnHide).setOnClickListener(this);
        loadGallery();
    }

    void loadGallery() {
        photos.clear();
        // The database is closed right after the read, even if the read throws, before the longer
        // MediaStore query starts.
        AppLockDbHelper db = VaultStore.openDb(this);
        List<String> vaulted;
        try {
            vaulted = db.getAllEncryptedImagesUri();
        } finally {
            db.close();
        }
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME},
                    null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                // The content URI built from the row id is the form compared with the vaulted
                // list; it is also kept as thumbPath and later passed to VaultStore.hide.
                String uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0)).toString();
                // contains is a linear search, so the loop costs rows times vaulted entries.
                if (vaulted.contains(uri)) {
                    continue;
                }
                PhotoItem item = new PhotoItem();
                // The long id is narrowed to int.
                item.setId((int) cursor.getLong(0));
                item.setPath(cursor.getString(1));
                item.setName(cursor.getString(2));
                item.setThumbPath(uri);
                photos.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PhotoItem item = photos.get(position);
        // The mark lives on the item; loadGallery builds new PhotoItem objects, so marks from
        // before a reload are not carried over.
        item.selected = !item.selected;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        if (busy) {
            return;
        }
        busy = true;
        int hidden = 0;
        for (PhotoItem item : photos) {
            // Items are hidden one at a time; a failed hide is not counted and the loop goes on.
            if (item.selected && VaultStore.hide(this, item.getThumbPath(), item.getPath())) {
                hidden++;
            }
        }
        // Reloads before the dialog so the grid already lacks the hidden photos; the count shown
        // is the hides that returned true.
        loadGallery();
        android.app.Dialog dialog = VaultDialogs.message(this, getString(R.string.vault_hidden_done, hidden));
        VaultDialogs.show(dialog, new HidePhotosDismissListener(this, dialog));
    }
}
