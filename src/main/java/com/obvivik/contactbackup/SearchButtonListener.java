package com.obvivik.contactbackup;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.obvivik.AsyncPasswordTask;

/**
 * Hides the soft keyboard, then runs a password task with the search-box text, reporting back to
 * the host's restoreListener.
 */
class SearchButtonListener implements View.OnClickListener {

	private final BackupHost fragment;
	private final EditText searchBox;

	SearchButtonListener(BackupHost fragment, EditText searchBox) {
		this.fragment = fragment;
		this.searchBox = searchBox;
	}

	@Override
	public void onClick(View v) {
		InputMethodManager imm = (InputMethodManager) this.fragment.contactFragment.getActivity()
				.getSystemService(Activity.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(this.fragment.contactFragment.getView().getApplicationWindowToken(), 0);
		// Trimming drops leading and trailing spaces before the text reaches the task.
		new AsyncPasswordTask(this.fragment.contactFragment.restoreListener,
				this.fragment.contactFragment.password, this.searchBox.getText().toString().trim())
						.execute(new String[0]);
	}
}
