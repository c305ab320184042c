/*
 * Starts a restore from RestoreFragment once contact and storage permissions are held. On devices
 * where AppUtils says a runtime check applies, it requests those permissions first.
 */
package com.obvivik.contactbackup;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;

import com.obvivik.core.AppUtils;

class RestoreStartListener implements View.OnClickListener {

	private final RestoreFragment fragment;

	RestoreStartListener(RestoreFragment fragment) {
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
				// If any one of the four is missing, all of them are requested under code 101, and
				// startRestore is not called on this click.
				this.fragment.requestPermissions(
						new String[] { Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS,
								Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE },
						101);
			} else {
				this.fragment.startRestore();
			}
		} else {
			// No runtime check is needed here, so the restore begins directly.
			this.fragment.startRestore();
		}
	}
}
