/*
 * Click handler that ends OpenPrivatePhotosActivity by calling finish() on it, whatever view was
 * clicked.
 */
package com.obvivik.vault;

import android.view.View;

class OpenPrivatePhotosCloseListener implements View.OnClickListener {

    final OpenPrivatePhotosActivity activity;

    OpenPrivatePhotosCloseListener(OpenPrivatePhotosActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        activity.finish();
    }
}
