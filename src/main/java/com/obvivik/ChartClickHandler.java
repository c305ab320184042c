/*
 * Toggles the chart tooltip on an entry click: with no tooltip shown it opens one for the clicked
 * entry and bounds, otherwise it dismisses the current one with the same arguments.
 */
package com.obvivik;

import android.graphics.Rect;

class ChartClickHandler implements com.db.chart.listener.OnEntryClickListener {
    final ChartView owner;

    ChartClickHandler(ChartView chartView) {
        this.owner = chartView;
    }

    @Override
    public void onClick(int eventType, int actionId, Rect rect) {
        if (owner.tooltipView == null) {
            owner.showTooltip(eventType, actionId, rect);
        } else {
            owner.dismissTooltip(eventType, actionId, rect);
        }
    }
}
