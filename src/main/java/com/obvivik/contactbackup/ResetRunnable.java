/*
 * Resets the BackupFragment and then clears its cancelRequested flag, in that order.
 */
package com.obvivik.contactbackup;

class ResetRunnable implements Runnable {

	private final BackupFragment fragment;

	ResetRunnable(BackupFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		this.fragment.reset();
		this.fragment.cancelRequested = false;
	}
}
