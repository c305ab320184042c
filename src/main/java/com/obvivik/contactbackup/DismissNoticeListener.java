/*
 * Closes the RestoreFragment's progress dialog on a view click, without checking whether it is
 * showing.
 */
package com.obvivik.contactbackup;

import android.view.View;

class DismissNoticeListener implements View.OnClickListener {

	private final RestoreFragment fragment;

	DismissNoticeListener(RestoreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		this.fragment.progressDialog.dismiss();
	}
}
