/*
 * Copies each of the six pending chart series into its displayed static field, then refreshes the
 * chart through the runner's owner.
 */
package com.obvivik;

class RefreshSwapRunnable implements Runnable {
    final DelayedRefreshRunnable owner;

    RefreshSwapRunnable(DelayedRefreshRunnable delayedRefreshRunnable) {
        this.owner = delayedRefreshRunnable;
    }

    @Override
    public void run() {
        ChartView.displayedSeries1 = ChartView.pendingSeries1;
        ChartView.displayedSeries2 = ChartView.pendingSeries2;
        ChartView.displayedSeries3 = ChartView.pendingSeries3;
        ChartView.displayedSeries4 = ChartView.pendingSeries4;
        ChartView.displayedSeries5 = ChartView.pendingSeries5;
        ChartView.displayedSeries6 = ChartView.pendingSeries6;
        // Refresh runs after all six copies, so it sees only the new series.
        owner.owner.refresh();
    }
}
