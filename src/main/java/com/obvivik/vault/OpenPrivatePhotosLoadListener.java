/*
 * Click handler that loads photos by starting an inner LoadPhotosTask of OpenPrivatePhotosActivity
 * on the AsyncTask thread pool.
 */
package com.obvivik.vault;

import android.os.AsyncTask;
import android.view.View;

class OpenPrivatePhotosLoadListener implements View.OnClickListener {

    final OpenPrivatePhotosActivity activity;

    OpenPrivatePhotosLoadListener(OpenPrivatePhotosActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        // A new task is built per click because an AsyncTask instance can be executed only once.
        activity.new LoadPhotosTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
