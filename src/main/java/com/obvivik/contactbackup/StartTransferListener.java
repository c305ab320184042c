/*
 * Starts a backup from BackupFragment after resetting its passwordAccepted and cancelRequested
 * flags. Where AppUtils requires a runtime check and a contact or storage permission is missing,
 * it requests those permissions instead.
 */
package com.obvivik.contactbackup;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;

import com.obvivik.core.AppUtils;

class StartTransferListener implements View.OnClickListener {

	private final BackupFragment fragment;

	StartTransferListener(BackupFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {

		if (AppUtils.requiresPermissionCheck(this.fragment.getActivity())) {
			if (this.fragment.getActivity().checkSelfPermission(Manifest.permission.WRITE_CONTACTS) != PackageManager.PERMISSION_GRANTED
					|| this.fragment.getActivity().checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED
					|| this.fragment.getActivity().checkSelfPermission(
							Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
					|| this.fragment.getActivity().checkSelfPermission(
							Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				// All four permissions are requested together under code 101, and neither the
				// flags nor startBackup are touched on this click.
				this.fragment.requestPermissions(
						new String[] { Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS,
								Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE },
						101);
			} else {
				// Both flags are cleared so a new transfer starts without an earlier acceptance or
				// cancellation; TaskResultCallback later sets passwordAccepted to true.
				this.fragment.passwordAccepted = false;
				this.fragment.cancelRequested = false;
				this.fragment.startBackup();
			}
		} else {
			this.fragment.passwordAccepted = false;
			this.fragment.cancelRequested = false;
			this.fragment.startBackup();
		}
	}
}
