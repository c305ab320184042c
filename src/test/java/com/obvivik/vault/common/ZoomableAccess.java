package com.obvivik.vault.common;

/** Test access to ZoomableImageView's pinch zoom and touch mode. */
public class ZoomableAccess {

    public static void zoom(ZoomableImageView view, float factor) {
        view.zoom(factor, view.getWidth() / 2f, view.getHeight() / 2f);
    }

    public static float scale(ZoomableImageView view) {
        return view.scale;
    }

    /** 0 = none, 1 = drag, 2 = two fingers. */
    public static int mode(ZoomableImageView view) {
        return view.mode;
    }
}
