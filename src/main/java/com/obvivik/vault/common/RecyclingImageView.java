package com.obvivik.vault.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A simple subclass of {@link ImageView} that automatically notifies the drawable when it is
 * displayed or removed.
 */
public class RecyclingImageView extends ImageView {
    public RecyclingImageView(Context context) {
        super(context);
    }

    public RecyclingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @see android.view.View#onDetachedFromWindow()
     */
    @Override
    protected void onDetachedFromWindow() {
        // This has been detached from Window, so clear the drawable
        setImageDrawable(null);

        // Clearing first goes through setImageDrawable, which marks the old drawable as no longer
        // in use.
        super.onDetachedFromWindow();
    }

    /**
     * @see android.widget.ImageView#setImageDrawable(android.graphics.drawable.Drawable)
     */
    @Override
    public void setImageDrawable(Drawable drawable) {
        // Keep hold of previous Drawable
        final Drawable previousDrawable = getDrawable();

        // Call super to set new Drawable
        super.setImageDrawable(drawable);

        // Notify new Drawable that it is being displayed
        updateDrawableUse(drawable, true);

        // Notify old Drawable so it is no longer being displayed
        updateDrawableUse(previousDrawable, false);
    }

    /**
     * Marks a RecyclingBitmapDrawable, or each layer of a LayerDrawable, as in use or not; null
     * and other drawables are ignored.
     */
    private void updateDrawableUse(Drawable drawable, boolean inUse) {
        if (drawable instanceof RecyclingBitmapDrawable) {
            ((RecyclingBitmapDrawable) drawable).setInUse(inUse);
        }
        else if (drawable instanceof LayerDrawable) {
            LayerDrawable layerDrawable = (LayerDrawable) drawable;
            int numberOfLayers = layerDrawable.getNumberOfLayers();

            for (int i = 0; i < numberOfLayers; i++) {
                // Recursion also reaches LayerDrawables nested inside layers.
                updateDrawableUse(layerDrawable.getDrawable(i), inUse);
            }
        }
    }
}
