/*
 * Opens details screen 12 once contacts and storage read access are available, requesting both
 * permissions first when a runtime check applies and either one is missing.
 */
package com.obvivik;

import android.content.pm.PackageManager;
import android.view.View;

import com.obvivik.core.AppUtils;

class ContactsPermissionListener implements View.OnClickListener {
    final MainActivity activity;

    ContactsPermissionListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View anchorView) {
        if (AppUtils.needsPermissionCheck(activity)) {
            // Both must be granted; if either is missing, both are requested again together.
            if (activity.checkSelfPermission("android.permission.READ_CONTACTS") == PackageManager.PERMISSION_GRANTED
                    && activity.checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                activity.showDetails(12);
                return;
            }
            // Request code 102 lets the activity's permission result callback tell this request
            // apart; screen 12 is not opened here.
            activity.requestPermissions(new String[] {
                    "android.permission.READ_CONTACTS",
                    "android.permission.READ_EXTERNAL_STORAGE"
            }, 102);
            return;
        }
        // When no runtime check applies, the screen opens directly.
        activity.showDetails(12);
    }
}
