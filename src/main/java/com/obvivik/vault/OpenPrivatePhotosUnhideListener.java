/*
 * Click listener that keeps the photo activity it was built with and, on any click of the view it
 * is attached to, calls that activity's unhidePhoto.
 */
package com.obvivik.vault;

import android.view.View;

class OpenPrivatePhotosUnhideListener implements View.OnClickListener {

    final OpenPrivatePhotosActivity activity;

    OpenPrivatePhotosUnhideListener(OpenPrivatePhotosActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        // Click handler forwarding to the activity's unhidePhoto.
        activity.unhidePhoto();
    }
}
