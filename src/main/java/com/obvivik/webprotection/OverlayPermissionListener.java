/*
 * Click handler that opens the system screen for drawing over other apps, scoped to this app by a
 * package: URI, and waits for a result under request code 101 in SetupActivity.
 */
package com.obvivik.webprotection;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

class OverlayPermissionListener implements View.OnClickListener {

    final SetupActivity activity;

    OverlayPermissionListener(SetupActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.context.getPackageName()));
        activity.startActivityForResult(intent, 101);
    }
}
