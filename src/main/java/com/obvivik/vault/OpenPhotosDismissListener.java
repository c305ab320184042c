/*
 * Click handler that only dismisses the dialog it holds, leaving every field of
 * OpenPhotosActivity, including its busy flag, untouched.
 */
package com.obvivik.vault;

import android.app.Dialog;
import android.view.View;

class OpenPhotosDismissListener implements View.OnClickListener {

    final OpenPhotosActivity activity;
    final Dialog dialog;

    OpenPhotosDismissListener(OpenPhotosActivity activity, Dialog dialog) {

        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {

        this.dialog.dismiss();
    }
}
