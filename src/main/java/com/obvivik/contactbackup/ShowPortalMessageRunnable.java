/*
 * Replaces the RestoreFragment's notice dialog with a message dialog that points the user to a web
 * portal for downloading a backup file. When offline, it shows a no-internet toast instead.
 */
package com.obvivik.contactbackup;

import android.support.v7.app.AlertDialog;
import android.text.Html;

import com.obvivik.core.ToastUtil;
import com.obvivik.network.NetworkUtil;
import com.maxtotalsecurity.R;

class ShowPortalMessageRunnable implements Runnable {

	private final RestoreFragment fragment;

	ShowPortalMessageRunnable(RestoreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {

		AlertDialog.Builder msgBox;
		AlertDialog dialog;
		if (this.fragment.noticeDialog.isShowing()) {
			this.fragment.noticeDialog.dismiss();
		}
		if (NetworkUtil.isNetworkAvailable(this.fragment.view.getContext())) {
			msgBox = new AlertDialog.Builder(this.fragment.view.getContext());
			msgBox.setTitle(R.string.restore_server_msg_title);

			// The OK button only dismisses the dialog; since cancelling is disabled below, it is
			// the sole way to close it.
			msgBox.setPositiveButton(R.string.ok, new DismissDialogClickListener(this));

			msgBox.setMessage(Html.fromHtml(
					"If you have taken backup previously with this email id then to retrieve contacts,please log on to the portal"
							+ " <br/> <a href=\"\">http://portal.example/</a>.<br/><br/>Download "
							+ " file to Acme Contact Backup folder and restore."));
			dialog = msgBox.create();
			dialog.show();
			// These are set after show(), so they apply to the dialog already on screen; neither a
			// touch outside nor Back closes it.
			dialog.setCanceledOnTouchOutside(false);
			dialog.setCancelable(false);
		} else {
			ToastUtil.showToast(this.fragment.view.getContext(), this.fragment.getString(R.string.no_internet));
		}

	}
}
