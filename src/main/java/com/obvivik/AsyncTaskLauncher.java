/*
 * On every animation step, starts a new SeriesLoadTask for the series' chart with the step and
 * step count, on the shared thread pool so the tasks can overlap.
 */
package com.obvivik;

import android.os.AsyncTask;

class AsyncTaskLauncher implements ChartAnimator.AnimationListener {
    final ChartSeries owner;

    AsyncTaskLauncher(ChartSeries chartSeries) {
        this.owner = chartSeries;
    }

    @Override
    public void onAnimationStep(boolean finalStep, int step, int steps) {
        owner.new SeriesLoadTask(owner.chart, step, steps).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
