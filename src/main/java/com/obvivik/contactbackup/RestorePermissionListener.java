/*
 * Gates the restore action behind runtime permissions: a click either asks the fragment to request
 * contact and storage access or is forwarded to the fragment's restoreListener.
 */
package com.obvivik.contactbackup;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;

import com.obvivik.core.AppUtils;

class RestorePermissionListener implements View.OnClickListener {

	private final ContactBackupFragment fragment;

	RestorePermissionListener(ContactBackupFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// If AppUtils says no runtime check applies, the click goes straight to restoreListener.
		if (AppUtils.requiresPermissionCheck(this.fragment.getActivity())) {
			if (this.fragment.getActivity().checkSelfPermission(Manifest.permission.WRITE_CONTACTS) != PackageManager.PERMISSION_GRANTED
					|| this.fragment.getActivity().checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED
					|| this.fragment.getActivity().checkSelfPermission(
							Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
					|| this.fragment.getActivity().checkSelfPermission(
							Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				// All four permissions are requested at once under code 101 when any one is
				// missing, and this click is not forwarded.
				this.fragment.requestPermissions(
						new String[] { Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS,
								Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE },
						101);
			} else {
				this.fragment.restoreListener.onClick(v);
			}
		} else {
			this.fragment.restoreListener.onClick(v);
		}
	}
}
