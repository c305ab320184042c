/*
 * When run, posts a RefreshSwapRunnable on the chart view with a 500 ms delay; that runnable
 * reaches the chart through this object's owner.
 */
package com.obvivik;

class DelayedRefreshRunnable implements Runnable {
    final ChartView owner;

    DelayedRefreshRunnable(ChartView chartView) {
        this.owner = chartView;
    }

    @Override
    public void run() {
        owner.chartView.postDelayed(new RefreshSwapRunnable(this), 500L);
    }
}
