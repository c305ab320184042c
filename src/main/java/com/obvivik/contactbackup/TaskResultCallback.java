/*
 * Handles the password task result for a backup. Completion marks the password as accepted and
 * calls startBackup again, and either outcome closes the fragment's dialog if it is showing.
 */
package com.obvivik.contactbackup;

import com.obvivik.AsyncPasswordTask;

class TaskResultCallback implements AsyncPasswordTask.AsyncTaskCallback {

	private final BackupFragment fragment;

	TaskResultCallback(BackupFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onTaskDone(boolean result) {
		this.fragment.passwordAccepted = true;
		this.fragment.startBackup();
		if (this.fragment.dialog != null && this.fragment.dialog.isShowing()) {
			this.fragment.dialog.dismiss();
		}
	}

	@Override
	public void onTaskCancelled() {
		if (this.fragment.dialog != null && this.fragment.dialog.isShowing()) {
			this.fragment.dialog.dismiss();
		}
	}
}
