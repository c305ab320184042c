/*
 * Receives the UploadTask outcome for a BackupFragment. Both paths close the progress dialog, show
 * a toast, log the result and call cleanUp with the uploaded file's path; success also saves a
 * preference.
 */
package com.obvivik.contactbackup;

import android.util.Log;

import com.obvivik.core.ToastUtil;
import com.maxtotalsecurity.R;

class UploadResultListener implements UploadTask.UploadListener {

	private final BackupFragment fragment;

	UploadResultListener(BackupFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onUploadSuccess(String filePath) {
		if (this.fragment.progressDialog != null && this.fragment.progressDialog.isShowing()) {
			this.fragment.progressDialog.dismiss();
		}

		// Stores the value 2 under PREF_FILE_SUCCESSFUL_UPLOAD through the fragment's prefsHelper;
		// only the success path writes it.
		this.fragment.prefsHelper.save(this.fragment.getActivity(),
				"PREF_FILE_SUCCESSFUL_UPLOAD", 2);

		ToastUtil.showToast(this.fragment.view.getContext(),
				this.fragment.getString(R.string.Upload_Successfully));
		Log.d(this.fragment.logTag, "SUCCESFUL file upload on FTP");
		this.fragment.cleanUp(filePath);
	}

	@Override
	public void onUploadFailure(String filePath) {
		if (this.fragment.progressDialog != null && this.fragment.progressDialog.isShowing()) {
			this.fragment.progressDialog.dismiss();
		}
		ToastUtil.showToast(this.fragment.view.getContext(),
				this.fragment.getString(R.string.something_went_wrong));
		Log.d(this.fragment.logTag, "FAILED file upload on FTP");
		// cleanUp runs on failure too, so it receives the path whichever way the upload ended.
		this.fragment.cleanUp(filePath);
	}
}
