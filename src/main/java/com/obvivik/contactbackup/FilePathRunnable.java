/*
 * Defers a call to the BackupFragment's uploadFile, using a path captured at construction time.
 */
package com.obvivik.contactbackup;

class FilePathRunnable implements Runnable {

	private final BackupFragment fragment;
	private final String path;

	FilePathRunnable(BackupFragment fragment, String path) {
		this.fragment = fragment;
		this.path = path;
	}

	@Override
	public void run() {
		this.fragment.uploadFile(this.path);
	}
}
