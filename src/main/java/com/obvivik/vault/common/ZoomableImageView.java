/*
 * Shows one bitmap through an image matrix, fitted and centred in the view, with pinch zoom.
 * fitToView derives the fit scale from the view size and the drawable's intrinsic size. It runs on
 * each new bitmap and on each size change, and does nothing until both sizes are known. A pinch
 * goes through the ScaleGestureDetector to zoom. zoom clamps the scale, scales about the centre or
 * the pinch focus, then shifts the matrix so the image covers the view or stays centred.
 */
package com.obvivik.vault.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView showing one bitmap fitted to the view, zoomed by pinch (scale between minScale and
 * maxScale) and panned by ZoomableImageTouchListener within [-maxTranslate, 0].
 */
public class ZoomableImageView extends ImageView {

    ScaleGestureDetector gestureDetector;
    Matrix matrix = new Matrix();
    /**
     * Scratch array reused by zoom for Matrix.getValues, so no array is allocated per pinch step.
     */
    float[] matrixValues = new float[9];
    PointF lastPoint = new PointF();
    PointF startPoint = new PointF();
    // 0 = none, 1 = drag, 2 = zoom
    int mode = 0;
    /**
     * Zoom relative to the fitted size: 1 is fitted, 2 is twice the fitted size.
     */
    float scale = 1f;
    float minScale = 1f;
    float maxScale = 4f;
    /**
     * Size of the image at scale 1 after fitting, in view pixels.
     */
    float imageWidth, imageHeight;
    float viewWidth, viewHeight;
    /**
     * How far left or up the zoomed image may shift. It is 0 on an axis where the image fits the
     * view.
     */
    float maxTranslateX, maxTranslateY;

    public ZoomableImageView(Context context) {
        super(context);
        init(context);
    }

    public ZoomableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setClickable(true);
        // Scale type MATRIX is needed for setImageMatrix to take effect.
        setScaleType(ScaleType.MATRIX);
        gestureDetector = new ScaleGestureDetector(context, new ScaleListener());
        setOnTouchListener(new ZoomableImageTouchListener(this));
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // Both the bitmap and the view size enter the fit scale, so either one changing refits.
        fitToView();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitToView();
    }

    /**
     * Scales the bitmap to fit the view, centred, and resets the zoom to minScale.
     */
    void fitToView() {
        viewWidth = getWidth();
        viewHeight = getHeight();
        // Before layout the view size is 0. onSizeChanged calls again once the size is known.
        if (getDrawable() == null || viewWidth == 0 || viewHeight == 0) {
            return;
        }
        int bitmapWidth = getDrawable().getIntrinsicWidth();
        int bitmapHeight = getDrawable().getIntrinsicHeight();
        if (bitmapWidth <= 0 || bitmapHeight <= 0) {
            return;
        }
        // A 1080x1920 view and a 2000x1000 bitmap give min(0.54, 1.92) = 0.54, an image of
        // 1080x540 and a vertical offset of (1920-540)/2 = 690.
        float fit = Math.min(viewWidth / bitmapWidth, viewHeight / bitmapHeight);
        imageWidth = fit * bitmapWidth;
        imageHeight = fit * bitmapHeight;
        matrix.setScale(fit, fit);
        matrix.postTranslate((viewWidth - imageWidth) / 2, (viewHeight - imageHeight) / 2);
        scale = minScale;
        updateMaxTranslate();
        setImageMatrix(matrix);
    }

    void updateMaxTranslate() {
        // A 1080-wide fitted image at scale 2 in a 1080-wide view gives maxTranslateX = 2160 -
        // 1080 = 1080.
        maxTranslateX = Math.max(0, imageWidth * scale - viewWidth);
        maxTranslateY = Math.max(0, imageHeight * scale - viewHeight);
    }

    /**
     * Zooms by the pinch factor, kept within [minScale, maxScale], about the pinch focus when the
     * zoomed image exceeds the view and about the view centre otherwise.
     */
    void zoom(float factor, float focusX, float focusY) {
        // Scale 3.5 and factor 1.5 give 5.25, capped to 4. The factor then becomes 4/3.5, about
        // 1.143, so the matrix applies exactly the capped step.
        float newScale = Math.max(minScale, Math.min(maxScale, scale * factor));
        factor = newScale / scale;
        scale = newScale;
        updateMaxTranslate();
        // If the zoomed image is not larger than the view on either axis, it scales about the view
        // centre. A pinch focus there would push the image off centre.
        if (imageWidth * scale <= viewWidth || imageHeight * scale <= viewHeight) {
            matrix.postScale(factor, factor, viewWidth / 2, viewHeight / 2);
        } else {
            matrix.postScale(factor, factor, focusX, focusY);
        }
        // Keep the image inside [-maxTranslate, 0] or centred on an axis where it is smaller.
        matrix.getValues(matrixValues);
        float x = matrixValues[Matrix.MTRANS_X];
        float y = matrixValues[Matrix.MTRANS_Y];
        // When the image is wider than the view, x is clamped into [-maxTranslateX, 0] so no gap
        // shows at either edge. When it is narrower, x is set to centre it.
        float dx = imageWidth * scale <= viewWidth ? (viewWidth - imageWidth * scale) / 2 - x
                : Math.min(0, Math.max(-maxTranslateX, x)) - x;
        float dy = imageHeight * scale <= viewHeight ? (viewHeight - imageHeight * scale) / 2 - y
                : Math.min(0, Math.max(-maxTranslateY, y)) - y;
        matrix.postTranslate(dx, dy);
        setImageMatrix(matrix);
        invalidate();
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // Returning true accepts the gesture, so onScale calls follow.
            mode = 2;
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // The detector's factor is relative to the previous event, so zoom multiplies it into
            // the running scale.
            zoom(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
            return true;
        }
    }
}
