/*
 * Starts a restore task on the shared thread pool when the network is available; otherwise it
 * shows the missing-internet message.
 */
package com.obvivik.drivebackup.ui;

import android.os.AsyncTask;
import android.view.View;

import com.obvivik.drivebackup.util.NetworkHelper;
import com.maxtotalsecurity.R;

class StartRestoreListener implements View.OnClickListener {
    final DriveRestoreFragment fragment;

    StartRestoreListener(DriveRestoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {

        if (NetworkHelper.isNetworkAvailable(fragment.context)) {
            // The thread pool executor lets this task run alongside other async tasks instead of
            // waiting in the default serial queue.
            fragment.new RestoreTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            NetworkHelper.showMessage(fragment.context, fragment.getString(R.string.internet_missing));
        }
    }
}
