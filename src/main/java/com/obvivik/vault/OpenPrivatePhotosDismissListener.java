/*
 * Click handler that only dismisses the dialog it holds; unlike OpenPrivatePhotosRefreshListener,
 * it starts no refresh of OpenPrivatePhotosActivity afterwards.
 */
package com.obvivik.vault;

import android.app.Dialog;
import android.view.View;

class OpenPrivatePhotosDismissListener implements View.OnClickListener {

    final OpenPrivatePhotosActivity activity;
    final Dialog dialog;

    OpenPrivatePhotosDismissListener(OpenPrivatePhotosActivity activity, Dialog dialog) {

        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {

        this.dialog.dismiss();
    }
}
