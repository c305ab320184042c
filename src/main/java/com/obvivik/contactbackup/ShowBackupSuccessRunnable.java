/*
 * When run, shows a toast with the Backup_Successfully string, using the context of the
 * BackupFragment's view.
 */
package com.obvivik.contactbackup;

import com.obvivik.core.ToastUtil;
import com.maxtotalsecurity.R;

class ShowBackupSuccessRunnable implements Runnable {

	private final BackupFragment fragment;

	ShowBackupSuccessRunnable(BackupFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		ToastUtil.showToast(this.fragment.view.getContext(), this.fragment.getString(R.string.Backup_Successfully));
	}
}
