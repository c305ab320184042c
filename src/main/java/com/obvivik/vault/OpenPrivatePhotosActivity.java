/*
 * Loads every vaulted photo on a pool thread, decoding each stored Base64 string to a bitmap, and
 * shows them in a ViewPager. vaultItems and bitmaps are kept in the same order, so the pager's
 * current index names both the bitmap on screen and the ImageVault entry that unhidePhoto passes
 * to VaultStore.unhide. Each load replaces both lists together on the main thread in
 * onPostExecute, and an empty vault closes the activity.
 */
package com.obvivik.vault;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.obvivik.vault.adapter.ImagePagerAdapter;
import com.obvivik.vault.common.ImageVault;
import com.obvivik.vault.common.VaultStore;
import com.maxtotalsecurity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen pager of the hidden photos (pinch to zoom), starting at extra "position". "Unhide"
 * (unhidePhoto) puts the photo shown back in the gallery.
 */
public class OpenPrivatePhotosActivity extends Activity {

    /**
     * Index to open at, 0 when absent; a value past the end is clamped to the last photo once
     * loaded.
     */
    static final String EXTRA_POSITION = "position";

    ViewPager pager;
    /**
     * Written only in onPostExecute on the main thread; the background work fills the task's own
     * list instead.
     */
    final ArrayList<Bitmap> bitmaps = new ArrayList<>();
    final List<ImageVault> vaultItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_private_photos);
        pager = (ViewPager) findViewById(R.id.vtVpPhotos);
        findViewById(R.id.vtBtnClose).setOnClickListener(new OpenPrivatePhotosCloseListener(this));
        findViewById(R.id.vtBtnUnhide).setOnClickListener(new OpenPrivatePhotosUnhideListener(this));
        findViewById(R.id.vtBtnRefresh).setOnClickListener(new OpenPrivatePhotosLoadListener(this));
        new LoadPhotosTask(getIntent().getIntExtra(EXTRA_POSITION, 0)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Unhides the photo on screen and tells the user; closing that message reloads the pager.
     */
    void unhidePhoto() {
        // Until the first load finishes both lists are empty and the tap does nothing.
        if (vaultItems.isEmpty()) {
            return;
        }
        Dialog dialog;
        // getCurrentItem indexes vaultItems, which lines up because the adapter was built from the
        // bitmaps decoded from these same items in the same order.
        if (VaultStore.unhide(this, vaultItems.get(pager.getCurrentItem()))) {
            dialog = VaultDialogs.message(this, getString(R.string.vault_unhidden_done));
            VaultDialogs.show(dialog, new OpenPrivatePhotosRefreshListener(this, dialog));
        } else {
            dialog = VaultDialogs.message(this, getString(R.string.vault_unhide_failed));
            VaultDialogs.show(dialog, new OpenPrivatePhotosDismissListener(this, dialog));
        }
    }

    void refresh() {
        // Keeps the current index so the pager reopens near the same photo.
        new LoadPhotosTask(pager.getCurrentItem()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    class LoadPhotosTask extends AsyncTask<Void, Void, List<ImageVault>> {

        private final int position;
        private final ArrayList<Bitmap> loaded = new ArrayList<>();

        LoadPhotosTask() {
            this(pager.getCurrentItem());
        }

        LoadPhotosTask(int position) {
            this.position = position;
        }

        @Override
        protected List<ImageVault> doInBackground(Void... voids) {
            List<ImageVault> items = VaultStore.loadAll(OpenPrivatePhotosActivity.this);
            for (ImageVault item : items) {
                // Every photo is decoded up front, so memory use grows with the number of photos
                // in the vault.
                loaded.add(VaultStore.decode(item.getBase64String(), 1024));
            }
            return items;
        }

        @Override
        protected void onPostExecute(List<ImageVault> items) {
            // An empty vault, for example after the last photo is unhidden, closes the screen.
            if (items.isEmpty()) {
                finish();
                return;
            }
            vaultItems.clear();
            vaultItems.addAll(items);
            bitmaps.clear();
            bitmaps.addAll(loaded);
            // A new adapter is set on each load rather than notifying the old one.
            pager.setAdapter(new ImagePagerAdapter(OpenPrivatePhotosActivity.this, bitmaps));
            // min keeps the index in range when the vault shrank: position 5 with 3 photos opens
            // index 2.
            pager.setCurrentItem(Math.min(position, bitmaps.size() - 1));
        }
    }
}
