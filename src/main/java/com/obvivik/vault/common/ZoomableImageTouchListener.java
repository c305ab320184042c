/*
 * Touch handler for ZoomableImageView that passes every event to the view's gesture detector,
 * tracks a drag or two-finger mode, and pans the image by translating the view's shared matrix.
 * Each pan step is clamped so the translation stays within the bounds set by maxTranslateX and
 * maxTranslateY. After each event the matrix is reapplied and the view is redrawn.
 */
package com.obvivik.vault.common;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

class ZoomableImageTouchListener implements View.OnTouchListener {

    final ZoomableImageView view;

    ZoomableImageTouchListener(ZoomableImageView view) {

        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        view.gestureDetector.onTouchEvent(event);
        // The current translation is read before the event is handled, so clamping works from the
        // matrix as it stands.
        view.matrix.getValues(view.matrixValues);
        float curX = view.matrixValues[Matrix.MTRANS_X];
        float curY = view.matrixValues[Matrix.MTRANS_Y];
        PointF curr = new PointF(event.getX(), event.getY());

        // mode: 0 = none, 1 = drag, 2 = zoom
        switch (event.getActionMasked()) {

            case MotionEvent.ACTION_DOWN:
                view.lastPoint.set(event.getX(), event.getY());
                view.startPoint.set(view.lastPoint);
                view.mode = 1;
                break;

            case MotionEvent.ACTION_UP:
                view.mode = 0;
                // A release within 3 pixels of the press point on both axes counts as a tap: start
                // (100,100) and end (102,101) give diffs of 2 and 1, so performClick runs.
                int xDiff = (int) Math.abs(curr.x - view.startPoint.x);
                int yDiff = (int) Math.abs(curr.y - view.startPoint.y);
                if (xDiff < 3 && yDiff < 3) {
                    view.performClick();
                }
                break;

            // Lifting any one finger ends panning until the next press.
            case MotionEvent.ACTION_POINTER_UP:
                view.mode = 0;
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                view.lastPoint.set(event.getX(), event.getY());
                view.startPoint.set(view.lastPoint);
                view.mode = 2;
                break;

            case MotionEvent.ACTION_MOVE:
                // A one-finger drag pans only when zoomed past minScale, while two-finger mode
                // pans at any scale.
                if (view.mode == 2 || (view.mode == 1 && view.scale > view.minScale)) {

                    float deltaX = curr.x - view.lastPoint.x;
                    float deltaY = curr.y - view.lastPoint.y;

                    float scaleWidth = Math.round(view.imageWidth * view.scale);
                    float scaleHeight = Math.round(view.imageHeight * view.scale);

                    // A scaled width narrower than the view allows only vertical movement;
                    // otherwise, a scaled height shorter than the view allows only horizontal
                    // movement.
                    if (scaleWidth < view.viewWidth) {

                        deltaX = 0;
                        // Keeps the translation within 0 and -maxTranslateY: curY -50 with deltaY
                        // 80 would give 30, so deltaY becomes 50 and the translation lands at 0.
                        if (curY + deltaY > 0) {

                            deltaY = -curY;
                        } else if (curY + deltaY < -view.maxTranslateY) {

                            deltaY = -(curY + view.maxTranslateY);
                        }
                    } else if (scaleHeight < view.viewHeight) {

                        deltaY = 0;
                        if (curX + deltaX > 0) {

                            deltaX = -curX;
                        } else if (curX + deltaX < -view.maxTranslateX) {

                            deltaX = -(curX + view.maxTranslateX);
                        }
                    } else {

                        if (curX + deltaX > 0) {

                            deltaX = -curX;
                        } else if (curX + deltaX < -view.maxTranslateX) {

                            deltaX = -(curX + view.maxTranslateX);
                        }

                        if (curY + deltaY > 0) {

                            deltaY = -curY;
                        } else if (curY + deltaY < -view.maxTranslateY) {

                            deltaY = -(curY + view.maxTranslateY);
                        }
                    }

                    view.matrix.postTranslate(deltaX, deltaY);
                    // lastPoint moves only when a pan is applied, so the next move is measured
                    // from here.
                    view.lastPoint.set(curr.x, curr.y);
                }
                break;
        }

        view.setImageMatrix(view.matrix);
        view.invalidate();
        // Consuming every event keeps the following MOVE and UP events coming to this listener.
        return true;
    }
}
