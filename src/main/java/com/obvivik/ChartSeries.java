/*
 * Loads the six most recent battery-tracking rows into ChartView's static pending values, scaled
 * by step over steps so the line grows in. load hands STEPS and a launcher to ChartAnimator. Each
 * SeriesLoadTask reads the database in the background and writes the hour labels straight into
 * ChartView.labels. Back on the main thread, each task applies its scaled values unless a higher
 * step has already been applied. appliedStep is the only state shared by the tasks of one
 * ChartSeries.
 */
package com.obvivik;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

/**
 * Loads the chart's series: the last six rows of HourlyBatteryTracking, grown in over the
 * animator's steps (each step shows step/steps of the values).
 */
public class ChartSeries {

    static final int STEPS = 5;

    final ChartView chart;
    final Context context;
    int appliedStep;

    ChartSeries(ChartView chart) {
        this.chart = chart;
        this.context = chart.getActivity().getApplicationContext();
    }

    void load() {
        new ChartAnimator(STEPS, new AsyncTaskLauncher(this)).start();
    }

    class SeriesLoadTask extends AsyncTask<Void, Void, float[]> {

        final ChartView chart;
        final int step;
        final int steps;

        SeriesLoadTask(ChartView chart, int step, int steps) {
            this.chart = chart;
            this.step = step;
            this.steps = steps;
        }

        @Override
        protected float[] doInBackground(Void... params) {
            float[] values = new float[ChartView.POINTS];
            ModeDatabaseHelper helper = new ModeDatabaseHelper(context, Modes.DB_NAME, null, 1);
            SQLiteDatabase db = helper.getReadableDatabase();
            Cursor c = db.query("HourlyBatteryTracking", new String[]{"hour", "batteryPercentage"},
                    null, null, null, null, "_id DESC", String.valueOf(ChartView.POINTS));
            // Rows come newest first, so filling from the end puts the oldest row at index 0. With
            // four rows, indices 3 down to 0 are filled. Slots 4 and 5 stay 0 in values and keep
            // their previous text in the static labels.
            int i = c.getCount() - 1;
            while (c.moveToNext() && i >= 0) {
                ChartView.labels[i] = c.getInt(0) + ":00";
                values[i] = c.getInt(1);
                i--;
            }
            c.close();
            db.close();
            return values;
        }

        @Override
        protected void onPostExecute(float[] values) {
            // The steps' tasks run in parallel: keep the highest step applied, drop a late earlier one.
            if (step < appliedStep) {
                return;
            }
            appliedStep = step;
            // Example: a level of 80 at step 2 of 5 becomes 80 * 2 / 5 = 32. Because values is a
            // float array, the division is not truncated.
            ChartView.pendingSeries1 = values[0] * step / steps;
            ChartView.pendingSeries2 = values[1] * step / steps;
            ChartView.pendingSeries3 = values[2] * step / steps;
            ChartView.pendingSeries4 = values[3] * step / steps;
            ChartView.pendingSeries5 = values[4] * step / steps;
            ChartView.pendingSeries6 = values[5] * step / steps;
            // The redraw runs only once ChartView has created its line view. Until then the
            // pending values simply wait in the static fields.
            if (chart.chartView != null) {
                new DelayedRefreshRunnable(chart).run();
            }
        }
    }
}
