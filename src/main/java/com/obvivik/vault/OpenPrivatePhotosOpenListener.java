package com.obvivik.vault;

import android.view.View;

class OpenPrivatePhotosOpenListener implements View.OnClickListener {

    final OpenPrivatePhotosActivity activity;

    OpenPrivatePhotosOpenListener(OpenPrivatePhotosActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        // Click handler forwarding to the activity's openPhotos.
        activity.openPhotos();
    }
}
