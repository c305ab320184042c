/*
 * Draws two concentric outlined circles and a beam from the centre. advance() adds STEP degrees
 * modulo 360 and requests a redraw.
 */
package com.obvivik.privacymanager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A radar dial whose beam turns one step on each advance() while the privacy scan runs.
 */
public class ScanIndicatorView extends View {

    private static final int STEP = 10;

    private int angle;
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint beamPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ScanIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(4);
        circlePaint.setColor(Color.rgb(21, 101, 192));
        beamPaint.setStrokeWidth(6);
        beamPaint.setColor(Color.rgb(255, 111, 0));
    }

    /** Turns the beam one step and redraws; call on the UI thread. */
    public void advance() {
        // Wraps at 360: from 350, the next step gives 0.
        angle = (angle + STEP) % 360;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Keeps the 4 px stroke inside the view. A view 8 px or smaller on its short side draws
        // nothing.
        float radius = Math.min(cx, cy) - 4;
        if (radius <= 0) {
            return;
        }
        canvas.drawCircle(cx, cy, radius, circlePaint);
        canvas.drawCircle(cx, cy, radius / 2, circlePaint);
        // Subtracting 90 turns screen angles (0 at three o'clock, y pointing down) so that angle 0
        // points up and the beam turns clockwise.
        double rad = Math.toRadians(angle - 90);
        canvas.drawLine(cx, cy, cx + (float) (radius * Math.cos(rad)), cy + (float) (radius * Math.sin(rad)), beamPaint);
    }
}
