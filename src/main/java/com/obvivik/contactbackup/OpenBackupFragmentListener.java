/*
 * Swaps a new BackupFragment into the host fragment's container on click.
 */
package com.obvivik.contactbackup;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

class OpenBackupFragmentListener implements View.OnClickListener {

	private final ContactBackupFragment fragment;

	OpenBackupFragmentListener(ContactBackupFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		BackupFragment backupFragment = new BackupFragment();
		FragmentTransaction ft = this.fragment.getFragmentManager().beginTransaction();
		ft.replace(this.fragment.container.getId(), backupFragment);
		// Adding the transaction to the back stack lets Back return to the previous screen instead
		// of leaving it.
		ft.addToBackStack(null);
		ft.commit();
	}
}
