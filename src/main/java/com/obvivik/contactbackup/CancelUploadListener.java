/*
 * Handles a dialog button that cancels an upload. It flags the BackupFragment and stops its upload
 * thread if one exists, then shows the given message as a toast and closes the progress dialog.
 */
package com.obvivik.contactbackup;

import android.content.DialogInterface;
import android.widget.Toast;

class CancelUploadListener implements DialogInterface.OnClickListener {

	private final BackupFragment fragment;
	private final String message;

	CancelUploadListener(BackupFragment fragment, String message) {
		this.fragment = fragment;
		this.message = message;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Set before the thread check, so the flag is raised even when no upload thread has
		// started.
		this.fragment.cancelRequested = true;
		if (this.fragment.uploadThread != null) {
			this.fragment.uploadThread.interrupt();
			this.fragment.cleanUp(this.fragment.filePath);
			this.fragment.getActivity().finish();
		}

		Toast.makeText(this.fragment.view.getContext(), this.message,
				Toast.LENGTH_SHORT).show();
		if (this.fragment.progressDialog.isShowing()) {
			this.fragment.progressDialog.dismiss();
		}
	}
}
