/*
 * Provides a dialog button handler that dismisses whichever dialog delivered the click;
 * ShowPortalMessageRunnable uses it for its OK button.
 */
package com.obvivik.contactbackup;

import android.content.DialogInterface;

/**
 * Dismisses dialog
 * 
 * 
 */
class DismissDialogClickListener implements DialogInterface.OnClickListener {
	private final ShowPortalMessageRunnable parent;

	DismissDialogClickListener(ShowPortalMessageRunnable parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
