/*
 * Click handler that forwards each click on its view to OpenPhotosActivity.openPhotos(), ignoring
 * which view was clicked.
 */
package com.obvivik.vault;

import android.view.View;

class OpenPhotosListener implements View.OnClickListener {

    final OpenPhotosActivity activity;

    OpenPhotosListener(OpenPhotosActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        activity.openPhotos();
    }
}
