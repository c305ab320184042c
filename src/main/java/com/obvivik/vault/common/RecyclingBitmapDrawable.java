package com.obvivik.vault.common;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * A BitmapDrawable that keeps track of whether it is being displayed.
 * When the drawable is no longer in use,
 * {@link android.graphics.Bitmap#recycle() recycle()} will be called on this drawable's bitmap.
 */
public class RecyclingBitmapDrawable extends BitmapDrawable {
    private int displayCount;
    private int inUseCount;
    /**
     * Keeps a drawable that was never shown from being recycled while its count is still 0.
     */
    private boolean wasInUse;

    /**
     * Notify the drawable that the displayed state has changed. Internally a
     * count is kept so that the drawable knows when it is no longer being displayed.
     *
     * @param inUse Whether the drawable is being displayed or not
     */
    public void setInUse(boolean inUse) {
        synchronized(this) {
            if (inUse) {
                inUseCount++;
                wasInUse = true;
            }
            else {
                inUseCount--;
            }
        }

        // Called outside the block; recycleIfUnused takes the same monitor itself.
        recycleIfUnused();
    }

    /**
     * If the drawable is no longer in use, {@link android.graphics.Bitmap#recycle() recycle()}
     * will be called on this drawable's bitmap.
     */
    private synchronized void recycleIfUnused() {
        // Example: shown in two views (count 2), then removed from both (count 0), so it is
        // recycled once; later calls are skipped by isBitmapValid.
        if (displayCount <= 0 && inUseCount <= 0 && wasInUse && isBitmapValid()) {
            getBitmap().recycle();
        }
    }

    /**
     * Returns true if the {@link android.graphics.Bitmap} exists and hasn't been recycled
     * @return true if the {@link android.graphics.Bitmap} exists and hasn't been recycled
     */
    private synchronized boolean isBitmapValid() {
        final Bitmap bitmap = getBitmap();
        return bitmap != null && !bitmap.isRecycled();
    }
}
