package com.obvivik.contactbackup;

import android.view.View;

/**
 * Closes the host's contact dialog, which must already exist.
 */
class DismissDialogListener implements View.OnClickListener {
	private final BackupHost fragment;

	DismissDialogListener(BackupHost fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		this.fragment.contactFragment.dialog.dismiss();
	}
}
