// Stand-in for WilliamChart 2.x com.db.chart.listener.OnEntryClickListener (the chart library is not served).
package com.db.chart.listener;

import android.graphics.Rect;

public interface OnEntryClickListener {
    void onClick(int setIndex, int entryIndex, Rect rect);
}
