/*
 * A Runnable whose run method does nothing; the chart reference is only stored.
 */
package com.obvivik;

class EmptyRunnable implements Runnable {
    final ChartView owner;

    EmptyRunnable(ChartView chartView) {
        this.owner = chartView;
    }

    @Override
    public void run() {
    }
}
