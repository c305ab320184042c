/*
 * Reads the installed-application list once, when constructed, and answers lookups by process name
 * with a linear scan that returns the first match.
 */
package com.obvivik.taskmanager;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.List;

public class InstalledAppFinder {

    private List<ApplicationInfo> installedApps;

    public InstalledAppFinder(Context context) {
        this.installedApps = context.getApplicationContext()
                .getPackageManager()
                .getInstalledApplications(
                        PackageManager.GET_UNINSTALLED_PACKAGES);
    }

    /**
     * A null name, or one that no app uses, gives null; apps installed after construction are not
     * in the list.
     */
    public ApplicationInfo findByProcessName(String processName) {
        if (processName == null) {
            return null;
        }
        for (ApplicationInfo ai : installedApps) {
            if (processName.equals(ai.processName)) {
                return ai;
            }
        }
        return null;
    }
}
