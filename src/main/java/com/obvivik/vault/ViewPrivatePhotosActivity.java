/*
 * Shows the vault's photos in a grid and lets the user select some to unhide. Each resume starts a
 * background load of every vault row, with a thumbnail decoded per row. The load then rebuilds, on
 * the main thread, three lists that stay aligned by index: vaultItems, photos and thumbs. A tap
 * opens the photo activity at that position, or in selection mode toggles the item. The action
 * button maps each selected PhotoItem back to its ImageVault by index, unhides it through
 * VaultStore and reloads.
 */
package com.obvivik.vault;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.obvivik.vault.common.ImageVault;
import com.obvivik.vault.common.PhotoItem;
import com.obvivik.vault.common.VaultStore;
import com.maxtotalsecurity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the hidden photos. A tap opens a photo full screen; a long press starts selecting, and
 * the action bar then unhides the selected photos.
 */
public class ViewPrivatePhotosActivity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {

    boolean selectionMode;
    /**
     * photos, vaultItems and thumbs describe the same vault row at the same index. onClick relies
     * on that to find the ImageVault of a PhotoItem.
     */
    final List<PhotoItem> photos = new ArrayList<>();
    /**
     * Items in the order they were selected. Every reload clears this list, because the reload
     * builds new PhotoItem objects.
     */
    final List<PhotoItem> selectedPhotos = new ArrayList<>();
    final List<ImageVault> vaultItems = new ArrayList<>();
    final List<Bitmap> thumbs = new ArrayList<>();
    VaultPhotoAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_private_photos);
        // The adapter shares photos and thumbs, so changing these lists and calling
        // notifyDataSetChanged is how the grid updates.
        adapter = new VaultPhotoAdapter(this, photos, thumbs);
        GridView grid = (GridView) findViewById(R.id.vtGvPhotos);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(this);
        grid.setOnItemLongClickListener(new ViewPrivatePhotosItemLongClickListener(this));
        findViewById(R.id.vtBtnRefresh).setOnClickListener(new ViewPrivatePhotosLoadListener(this));
        findViewById(R.id.vtBtnUnhide).setOnClickListener(this);
        // A count of zero hides the action bar and leaves selectionMode false at start.
        updateActionMode(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume so the grid matches the vault after other screens change it. The
        // thread-pool executor keeps the decoding off the UI thread.
        new LoadPhotosTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PhotoItem item = photos.get(position);
        if (!selectionMode) {
            Intent i = new Intent(this, OpenPrivatePhotosActivity.class);
            i.putExtra(OpenPrivatePhotosActivity.EXTRA_POSITION, position);
            startActivity(i);
            return;
        }
        item.selected = !item.selected;
        if (item.selected) {
            selectedPhotos.add(item);
        } else {
            selectedPhotos.remove(item);
        }
        adapter.notifyDataSetChanged();
        updateActionMode(selectedPhotos.size());
    }

    /**
     * Shows the action bar with the selected count; with none selected, selection mode ends.
     */
    void updateActionMode(int selectedCount) {
        View bar = findViewById(R.id.vtLlActions);
        if (selectedCount <= 0) {
            selectionMode = false;
            bar.setVisibility(View.GONE);
            return;
        }
        bar.setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.vtTvSelected)).setText(getString(R.string.vault_selected, selectedCount));
    }

    /**
     * Unhide: writes the selected photos back to where they came from.
     */
    @Override
    public void onClick(View view) {
        for (PhotoItem item : new ArrayList<>(selectedPhotos)) {
            // indexOf finds the PhotoItem's position, which is also its ImageVault's position in
            // vaultItems. An item no longer in photos (index -1) is skipped.
            int index = photos.indexOf(item);
            if (index >= 0) {
                // The boolean result is not checked. A row whose write fails stays in the vault
                // and reappears after the reload below.
                VaultStore.unhide(this, vaultItems.get(index));
            }
        }
        selectedPhotos.clear();
        updateActionMode(0);
        new LoadPhotosTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    class LoadPhotosTask extends AsyncTask<Void, Void, List<ImageVault>> {

        /**
         * Filled on the worker thread and read only in onPostExecute, which runs after
         * doInBackground has finished.
         */
        private final List<Bitmap> loaded = new ArrayList<>();

        @Override
        protected List<ImageVault> doInBackground(Void... voids) {
            List<ImageVault> items = VaultStore.loadAll(ViewPrivatePhotosActivity.this);
            for (ImageVault item : items) {
                // Sub-samples so the longer side stays under twice 256. A 4000x3000 photo gets
                // sample 8 and a 500x375 thumbnail.
                loaded.add(VaultStore.decode(item.getBase64String(), 256));
            }
            return items;
        }

        @Override
        protected void onPostExecute(List<ImageVault> items) {
            // All four lists are cleared and refilled together here on the main thread, so they
            // never go out of step for the adapter.
            vaultItems.clear();
            photos.clear();
            thumbs.clear();
            selectedPhotos.clear();
            for (ImageVault item : items) {
                PhotoItem photo = new PhotoItem();
                photo.setId(item.getId());
                photo.setPath(item.getRealPath());
                photo.setThumbPath(item.getUriPath());
                // The display name is the last segment of the original file path.
                photo.setName(new java.io.File(item.getRealPath()).getName());
                photos.add(photo);
                vaultItems.add(item);
            }
            thumbs.addAll(loaded);
            // A reload drops any selection, so the action bar is hidden and selection mode ends.
            updateActionMode(0);
            adapter.notifyDataSetChanged();
        }
    }
}
