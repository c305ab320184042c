/*
 * Shows a please-wait progress dialog, then launches an UploadTask built from the BackupFragment's
 * file path, remote folder and email id, and stores that task in the fragment.
 */
package com.obvivik.contactbackup;

import com.maxtotalsecurity.R;

class StartUploadRunnable implements Runnable {

	private final BackupFragment fragment;

	StartUploadRunnable(BackupFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		// The dialog is dismissed and then shown again, so an already open dialog is redisplayed
		// with the new message.
		if (this.fragment.progressDialog.isShowing()) {
			this.fragment.progressDialog.dismiss();
		}
		if (!this.fragment.progressDialog.isShowing()) {
			this.fragment.progressDialog.setMessage(this.fragment.getString(R.string.please_wait_dot));
			this.fragment.progressDialog.show();
		}
		this.fragment.uploadTask = new UploadTask(this.fragment.getActivity(), this.fragment.uploadListener, this.fragment.filePath,
				this.fragment.remoteFolder, this.fragment.emailId);
		this.fragment.uploadTask.execute(new String[0]);
	}
}
