/*
 * Swaps a new RestoreFragment into the host fragment's container on click.
 */
package com.obvivik.contactbackup;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

class OpenRestoreFragmentListener implements View.OnClickListener {

	private final ContactBackupFragment fragment;

	OpenRestoreFragmentListener(ContactBackupFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		RestoreFragment restoreFragment = new RestoreFragment();
		FragmentTransaction ft = this.fragment.getFragmentManager().beginTransaction();
		ft.replace(this.fragment.container.getId(), restoreFragment);
		// The transaction is recorded on the back stack, so pressing Back pops the restore screen
		// and shows the previous fragment again.
		ft.addToBackStack(null);
		ft.commit();
	}
}
