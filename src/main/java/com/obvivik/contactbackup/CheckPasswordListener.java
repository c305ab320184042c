/*
 * Click handler of the backup password dialog. It passes the trimmed entry and the password
 * BackupFragment read from preferences to an AsyncPasswordTask. The task's result goes to the
 * fragment's passwordCallback.
 */
package com.obvivik.contactbackup;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.obvivik.AsyncPasswordTask;

/**
 * Hides the soft keyboard, then runs a password task with the entered password, reporting back to
 * the fragment's passwordCallback.
 */
class CheckPasswordListener implements View.OnClickListener {

	private final BackupPasswordDialog passwordDialog;
	private final EditText passwordBox;

	CheckPasswordListener(BackupPasswordDialog passwordDialog, EditText passwordBox) {
		this.passwordDialog = passwordDialog;
		this.passwordBox = passwordBox;
	}

	@Override
	public void onClick(View v) {
		// The activity, window token and stored password are read from the dialog's fragment at
		// click time, not kept here.
		InputMethodManager imm = (InputMethodManager) this.passwordDialog.contactFragment.getActivity()
				.getSystemService(Activity.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(this.passwordDialog.contactFragment.getView().getApplicationWindowToken(), 0);
		// Spaces around the entry are trimmed before the check. The task gets no execute
		// arguments.
		new AsyncPasswordTask(this.passwordDialog.contactFragment.passwordCallback,
				this.passwordDialog.contactFragment.password, this.passwordBox.getText().toString().trim())
						.execute(new String[0]);
	}
}
