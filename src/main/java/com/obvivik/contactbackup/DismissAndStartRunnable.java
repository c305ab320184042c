/*
 * Closes the RestoreFragment's notice dialog if it is showing, then begins the restore through
 * startRestore.
 */
package com.obvivik.contactbackup;

class DismissAndStartRunnable implements Runnable {

	private final RestoreFragment fragment;

	DismissAndStartRunnable(RestoreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if (this.fragment.noticeDialog.isShowing()) {
			this.fragment.noticeDialog.dismiss();
		}
		this.fragment.startRestore();
	}
}
