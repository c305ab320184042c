package com.obvivik.taskmanager;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Package look-ups for the running-apps list.
 */
public class PackageUtils {

    /**
     * The package's info with its activities listed, or null when the package is not installed.
     */
    public static PackageInfo getPackageInfo(PackageManager pm, String packageName) {
        try {
            return pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
