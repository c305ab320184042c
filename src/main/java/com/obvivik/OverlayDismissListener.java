/*
 * Dismisses the chart tooltip, if one is shown, with -1 indexes and null bounds; with no tooltip a
 * click does nothing.
 */
package com.obvivik;

import android.view.View;

class OverlayDismissListener implements View.OnClickListener {
    final ChartView owner;

    OverlayDismissListener(ChartView chartView) {
        this.owner = chartView;
    }

    @Override
    public void onClick(View v) {
        if (owner.tooltipView != null) {
            owner.dismissTooltip(-1, -1, null);
        }
    }
}
