/*
 * Closes the dialog held by the password dialog's contactFragment when a view is clicked.
 */
package com.obvivik.contactbackup;

import android.view.View;

/**
 * Closes the password dialog, which must already exist.
 */
class DismissDialogListener implements View.OnClickListener {
	private final BackupPasswordDialog passwordDialog;

	DismissDialogListener(BackupPasswordDialog passwordDialog) {
		this.passwordDialog = passwordDialog;
	}

	@Override
	public void onClick(View v) {
		// The call goes through contactFragment, so that link must be set before a click arrives.
		this.passwordDialog.contactFragment.dialog.dismiss();
	}
}
