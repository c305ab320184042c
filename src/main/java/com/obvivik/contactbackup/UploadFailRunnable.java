/*
 * Closes the BackupFragment's progress dialog if it is showing, then shows an Upload_Fail toast in
 * the view's context.
 */
package com.obvivik.contactbackup;

import com.obvivik.core.ToastUtil;
import com.maxtotalsecurity.R;

class UploadFailRunnable implements Runnable {

	private final BackupFragment fragment;

	UploadFailRunnable(BackupFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if (this.fragment.progressDialog.isShowing()) {
			this.fragment.progressDialog.dismiss();
		}
		ToastUtil.showToast(this.fragment.view.getContext(), this.fragment.getString(R.string.Upload_Fail));
	}
}
