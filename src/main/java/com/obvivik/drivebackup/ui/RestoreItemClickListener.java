/*
 * Records the tapped row position on the restore dialog fragment. If the network is available, it
 * then starts a new restore task on the thread pool executor and keeps it in restoreFileTask,
 * where the cancel handler can stop it.
 */
package com.obvivik.drivebackup.ui;

import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;

import com.obvivik.drivebackup.util.NetworkHelper;
import com.maxtotalsecurity.R;

class RestoreItemClickListener implements AdapterView.OnItemClickListener {
    final RestoreDialogFragment fragment;

    RestoreItemClickListener(RestoreDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
        // Set before the network check, so the position is updated even when no task starts.
        fragment.selectedPosition= pos;
        if (NetworkHelper.isNetworkAvailable(fragment.getActivity())) {
            fragment.restoreFileTask = fragment.new RestoreFileTask();
            fragment.restoreFileTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            NetworkHelper.showMessage(fragment.getActivity(), fragment.getString(R.string.internet_missing));
        }
    }
}
