/*
 * Removes the chart's tooltip view from the shared static container and clears the reference, then
 * optionally opens a new tooltip with the stored indexes and bounds.
 */
package com.obvivik;

import android.graphics.Rect;

class OverlayRemover implements Runnable {
    final ChartView owner;
    final int entryIndex;
    final int setIndex;
    final Rect bounds;

    OverlayRemover(ChartView chartView, int entryIndex, int setIndex, Rect bounds) {
        this.owner = chartView;
        this.entryIndex = entryIndex;
        this.setIndex = setIndex;
        this.bounds = bounds;
    }

    @Override
    public void run() {
        ChartView.container.removeView(owner.tooltipView);
        // Clearing the reference before showTooltip means it starts from the same no-tooltip state
        // that ChartClickHandler checks.
        owner.tooltipView = null;

        // -1 means remove only; any other entry index reopens the tooltip at that entry.
        if (entryIndex != -1) {
            owner.showTooltip(setIndex, entryIndex, bounds);
        }
    }
}
