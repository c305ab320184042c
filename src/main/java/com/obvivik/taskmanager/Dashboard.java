package com.obvivik.taskmanager;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round gauge showing the share of memory in use. When it is attached it spins a sweep around the
 * dial for a moment (DashboardHandler drives the frames), then rests on the level.
 */
public class Dashboard extends View {

    /** How long the sweep spins after the gauge is attached or re-measured. */
    private static final long SPIN_TIME = 1500;

    boolean spinning;
    int angle;
    int angleStep = 12;
    Handler handler;
    long frameDelay = 40;

    /** Measure memory when attached; an owner that animates the level itself turns this off. */
    boolean measureOnAttach = true;

    /** Percent shown, 0 to 100; written from an animator thread as well. */
    private volatile int level;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint levelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint sweepPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    private final Runnable stopSpinning = new Runnable() {
        @Override
        public void run() {
            spinning = false;
        }
    };

    public Dashboard(Context context) {
        this(context, null);
    }

    public Dashboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler = new DashboardHandler(this);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(Color.LTGRAY);
        levelPaint.setStyle(Paint.Style.STROKE);
        levelPaint.setColor(Color.rgb(21, 101, 192));
        sweepPaint.setStyle(Paint.Style.STROKE);
        sweepPaint.setColor(Color.rgb(255, 111, 0));
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * One step up (at most 100). Touches no view state, so an animator thread may call it; the
     * spinning handler or the owner redraws.
     */
    public void advance() {
        if (level < 100) {
            level++;
        }
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int percent) {
        level = Math.max(0, Math.min(100, percent));
        invalidate();
    }

    /**
     * Spins the sweep for a while; DashboardHandler redraws every frameDelay until it stops.
     */
    public void spin() {
        spinning = true;
        handler.removeCallbacks(stopSpinning);
        handler.removeMessages(0);
        handler.sendEmptyMessage(0);
        handler.postDelayed(stopSpinning, SPIN_TIME);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (measureOnAttach) {
            setLevel(usedMemoryPercent(getContext()));
        }
        spin();
    }

    @Override
    protected void onDetachedFromWindow() {
        spinning = false;
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        if (size <= 0) {
            return;
        }
        float stroke = size / 10f;
        ringPaint.setStrokeWidth(stroke);
        levelPaint.setStrokeWidth(stroke);
        sweepPaint.setStrokeWidth(stroke);
        textPaint.setTextSize(size / 5f);
        float left = (getWidth() - size) / 2f + stroke;
        float top = (getHeight() - size) / 2f + stroke;
        oval.set(left, top, left + size - 2 * stroke, top + size - 2 * stroke);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        canvas.drawArc(oval, -90, level * 3.6f, false, levelPaint);
        if (spinning) {
            canvas.drawArc(oval, angle - 90, 30, false, sweepPaint);
        }
        canvas.drawText(level + "%", oval.centerX(), oval.centerY() + textPaint.getTextSize() / 3f, textPaint);
    }

    /**
     * Share of the device memory in use, in percent; 0 when the total is unknown.
     */
    static int usedMemoryPercent(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        if (info.totalMem <= 0) {
            return 0;
        }
        return (int) ((info.totalMem - info.availMem) * 100 / info.totalMem);
    }
}
