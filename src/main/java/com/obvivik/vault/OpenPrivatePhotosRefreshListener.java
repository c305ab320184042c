/*
 * Click handler that dismisses a dialog and then calls refresh() on OpenPrivatePhotosActivity, in
 * that order, on each click.
 */
package com.obvivik.vault;

import android.app.Dialog;
import android.view.View;

class OpenPrivatePhotosRefreshListener implements View.OnClickListener {

    final OpenPrivatePhotosActivity activity;
    final Dialog dialog;

    OpenPrivatePhotosRefreshListener(OpenPrivatePhotosActivity activity, Dialog dialog) {

        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {

        this.dialog.dismiss();
        this.activity.refresh();
    }
}
