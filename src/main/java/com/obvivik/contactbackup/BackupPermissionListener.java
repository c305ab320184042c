/*
 * Gates the contact backup action behind runtime permissions: a click either asks the fragment to
 * request contact and storage access or is forwarded to the fragment's backupListener.
 */
package com.obvivik.contactbackup;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;

import com.obvivik.core.AppUtils;

class BackupPermissionListener implements View.OnClickListener {

	private final ContactBackupFragment fragment;

	BackupPermissionListener(ContactBackupFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// When AppUtils reports that no runtime check is needed, the click passes straight through
		// to backupListener.
		if (AppUtils.requiresPermissionCheck(this.fragment.getActivity())) {
			if (this.fragment.getActivity().checkSelfPermission(Manifest.permission.WRITE_CONTACTS) != PackageManager.PERMISSION_GRANTED
					|| this.fragment.getActivity().checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED
					|| this.fragment.getActivity().checkSelfPermission(
							Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
					|| this.fragment.getActivity().checkSelfPermission(
							Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				// All four permissions are requested together when any one is missing, with
				// request code 101, so the result is delivered to the fragment; this click is not
				// forwarded.
				this.fragment.requestPermissions(
						new String[] { Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS,
								Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE },
						101);
			} else {
				this.fragment.backupListener.onClick(v);
			}
		} else {
			this.fragment.backupListener.onClick(v);
		}
	}
}
