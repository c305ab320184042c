/*
 * Reacts to the outcome of an AsyncPasswordTask for restore. Both outcomes close the progress
 * dialog. On success, if a network is available and external storage is mounted, it opens the
 * RestoreFromWeb activity.
 */
package com.obvivik.contactbackup;

import android.content.Intent;
import android.os.Environment;

import com.obvivik.AsyncPasswordTask;
import com.obvivik.core.ToastUtil;
import com.obvivik.network.NetworkUtil;
import com.maxtotalsecurity.R;

class RestoreCallback implements AsyncPasswordTask.AsyncTaskCallback {

	private final RestoreFragment fragment;

	RestoreCallback(RestoreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onTaskDone(boolean result) {
		if (this.fragment.progressDialog != null && this.fragment.progressDialog.isShowing()) {
			this.fragment.progressDialog.dismiss();
		}

		// A refused password, or no network, does nothing beyond closing the progress dialog.
		if (result && NetworkUtil.isNetworkAvailable(this.fragment.view.getContext())) {

			// External storage must be mounted before the activity starts; otherwise only an
			// sdcard toast is shown.
			if (Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
				Intent intent = new Intent(this.fragment.view.getContext(), RestoreFromWeb.class);
				// FLAG_ACTIVITY_CLEAR_TOP reuses an existing RestoreFromWeb in the task and closes
				// the activities stacked above it, instead of starting a second copy.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				this.fragment.startActivity(intent);
			} else {
				ToastUtil.showToast(this.fragment.view.getContext(),
						this.fragment.getString(R.string.sdcard));
			}
		}
	}

	@Override
	public void onTaskCancelled() {
		if (this.fragment.progressDialog != null && this.fragment.progressDialog.isShowing()) {
			this.fragment.progressDialog.dismiss();
		}
	}
}
