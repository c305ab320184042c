package com.obvivik.vault.common;

/** Test access to ZoomableImageView's pinch zoom. */
public class ZoomableAccess {

    public static void zoom(ZoomableImageView view, float factor) {
        view.zoom(factor, view.getWidth() / 2f, view.getHeight() / 2f);
    }

    public static float scale(ZoomableImageView view) {
        return view.scale;
    }
}
