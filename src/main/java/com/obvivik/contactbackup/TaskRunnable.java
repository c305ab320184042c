/*
 * Wraps a call to the BackupFragment's runTask as a Runnable.
 */
package com.obvivik.contactbackup;

class TaskRunnable implements Runnable {

	private final BackupFragment fragment;

	TaskRunnable(BackupFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		this.fragment.runTask();
	}
}
