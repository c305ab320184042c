// Stand-in for WilliamChart 2.x com.db.chart.view.LineChartView (the chart library is not served):
// holds its line sets and draws each as a polyline; an entry click reports the nearest entry.
package com.db.chart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.db.chart.listener.OnEntryClickListener;
import com.db.chart.model.LineSet;

import java.util.ArrayList;

public class LineChartView extends View {

    private final ArrayList<LineSet> data = new ArrayList<LineSet>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnEntryClickListener entryListener;
    private float maxValue = 100f;

    public LineChartView(Context context) {
        super(context);
    }

    public LineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addData(LineSet set) {
        data.add(set);
    }

    public ArrayList<LineSet> getData() {
        return data;
    }

    public void setAxisBorderValues(int min, int max) {
        maxValue = max;
    }

    public void setOnEntryClickListener(OnEntryClickListener listener) {
        entryListener = listener;
    }

    public void updateValues(int setIndex, float[] values) {
        data.get(setIndex).updateValues(values);
    }

    public void show() {
        invalidate();
    }

    public void notifyDataUpdate() {
        invalidate();
    }

    private float x(int i, int n) {
        return n < 2 ? 0 : getWidth() * i / (float) (n - 1);
    }

    private float y(float v) {
        return getHeight() - getHeight() * v / maxValue;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (LineSet set : data) {
            for (int i = 1; i < set.size(); i++) {
                canvas.drawLine(x(i - 1, set.size()), y(set.getValue(i - 1)),
                        x(i, set.size()), y(set.getValue(i)), paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP || entryListener == null || data.isEmpty()) {
            return true;
        }
        int n = data.get(0).size();
        if (n == 0) {
            return true;
        }
        int entry = n < 2 ? 0 : Math.round(event.getX() * (n - 1) / Math.max(1, getWidth()));
        entry = Math.max(0, Math.min(n - 1, entry));
        int cx = (int) x(entry, n);
        int cy = (int) y(data.get(0).getValue(entry));
        entryListener.onClick(0, entry, new Rect(cx - 10, cy - 10, cx + 10, cy + 10));
        return true;
    }
}
