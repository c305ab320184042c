/*
 * Click handler that dismisses a dialog and clears OpenPhotosActivity's busy flag, unlike
 * OpenPhotosDismissListener, which does not touch that flag.
 */
package com.obvivik.vault;

import android.app.Dialog;
import android.view.View;

class OpenPhotosResetListener implements View.OnClickListener {

    final OpenPhotosActivity activity;
    final Dialog dialog;

    OpenPhotosResetListener(OpenPhotosActivity activity, Dialog dialog) {

        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {

        this.dialog.dismiss();
        this.activity.busy = false;
    }
}
