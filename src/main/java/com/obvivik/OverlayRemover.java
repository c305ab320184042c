package com.obvivik;

import android.graphics.Rect;

class OverlayRemover implements Runnable {
    final ChartView owner;
    final int primaryValue;
    final int secondaryValue;
    final Rect bounds;

    OverlayRemover(ChartView chartView, int primaryValue, int secondaryValue, Rect bounds) {
        this.owner = chartView;
        this.primaryValue = primaryValue;
        this.secondaryValue = secondaryValue;
        this.bounds = bounds;
    }

    @Override
    public void run() {
        // The field is cleared after removal, so the click handlers see no open tooltip from here
        // on.
        ChartView.container.removeView(owner.tooltipView);
        owner.tooltipView = null;

        // -1 means remove only; any other value reopens the tooltip. The two values are passed
        // back in swapped order.
        if (primaryValue != -1) {
            owner.showTooltip(secondaryValue, primaryValue, bounds);
        }
    }
}
