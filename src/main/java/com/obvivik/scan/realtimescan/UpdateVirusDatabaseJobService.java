/*
 * Runs the same VirusDatabaseUpdater.update as the foreground service, but as a scheduled job that
 * reports through UpdateVirusDatabaseService.showResult.
 */
package com.obvivik.scan.realtimescan;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The virus database update as a JobScheduler job (extras "startUpdate"="DBUPDATE"); same work as
 * UpdateVirusDatabaseService.
 */
public class UpdateVirusDatabaseJobService extends JobService {

    final Handler handler = new Handler(Looper.getMainLooper());
    Thread worker;

    @Override
    public boolean onStartJob(final JobParameters params) {
        // A job without the expected extra ends at once: false tells the scheduler that no work is
        // pending.
        if (!"DBUPDATE".equals(params.getExtras().getString("startUpdate"))) {
            return false;
        }
        final Context context = getApplicationContext();
        worker = new Thread(new Runnable() {
            public void run() {
                final int result = VirusDatabaseUpdater.update(context);
                // The result is shown on the main thread, and jobFinished with false marks the job
                // done without rescheduling.
                handler.post(new Runnable() {
                    public void run() {
                        UpdateVirusDatabaseService.showResult(context, result);
                        jobFinished(params, false);
                    }
                });
            }
        }, "dbUpdateJob");
        worker.start();
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // True asks the scheduler to reschedule the job when it is stopped before it finishes.
        return true;
    }
}
