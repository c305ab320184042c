/*
 * Click handler that dismisses the dialog it was built with and then sets the owning
 * HidePhotosActivity's busy flag to false.
 */
package com.obvivik.vault;

import android.app.Dialog;
import android.view.View;

class HidePhotosDismissListener implements View.OnClickListener {

    final HidePhotosActivity activity;
    final Dialog dialog;

    HidePhotosDismissListener(HidePhotosActivity activity, Dialog dialog) {

        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {

        dialog.dismiss();
        activity.busy = false;
    }
}
