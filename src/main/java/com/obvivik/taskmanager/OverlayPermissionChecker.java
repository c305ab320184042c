package com.obvivik.taskmanager;

import android.app.Activity;
import android.os.Build;
import android.provider.Settings;

/**
 * Checks whether this app may draw over other apps.
 */
public class OverlayPermissionChecker {

    /**
     * Before Android M the permission is granted at install time; from M on it is granted by the
     * user in the overlay settings screen.
     */
    public static boolean hasPermission(Activity activity) {
        if (activity == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return Settings.canDrawOverlays(activity);
    }
}
