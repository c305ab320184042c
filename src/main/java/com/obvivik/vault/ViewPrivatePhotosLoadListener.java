/*
 * Click handler that starts a new LoadPhotosTask of ViewPrivatePhotosActivity on the AsyncTask
 * thread pool; a fresh instance is needed each time, since an AsyncTask executes only once.
 */
package com.obvivik.vault;

import android.os.AsyncTask;
import android.view.View;

class ViewPrivatePhotosLoadListener implements View.OnClickListener {

    final ViewPrivatePhotosActivity activity;

    ViewPrivatePhotosLoadListener(ViewPrivatePhotosActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        activity.new LoadPhotosTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
