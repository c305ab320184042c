/*
 * Click handler that closes a dialog and then asks OpenPhotosActivity to refresh.
 */
package com.obvivik.vault;

import android.app.Dialog;
import android.view.View;

class OpenPhotosRefreshListener implements View.OnClickListener {

    final OpenPhotosActivity activity;
    final Dialog dialog;

    OpenPhotosRefreshListener(OpenPhotosActivity activity, Dialog dialog) {

        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {

        // The dialog is dismissed first, so it is already gone when refresh() starts in the same
        // call.
        this.dialog.dismiss();
        activity.refresh();
    }
}
