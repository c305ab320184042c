/*
 * Wraps one running process's ApplicationInfo and attaches the matching installed app, its package
 * info and process details as each load method is called. loadAppInfo must run before
 * loadPackageInfo, because the latter does nothing while appInfo is null. Each load skips work
 * once its field is set, and entries sort by label.
 */
package com.obvivik.taskmanager;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class AppEntry implements Comparable {

    private PackageManager packageManager;
    private ProcessInfoLoader.ProcessDetails details = null;
    private ApplicationInfo appInfo = null;
    private PackageInfo packageInfo = null;
    private ApplicationInfo rawInfo = null;
    private String labelCache = null;
    private Intent launchIntent = null;

    public ProcessInfoLoader.ProcessDetails getDetails() {
        return this.details;
    }

    public ApplicationInfo getAppInfo() {
        return this.appInfo;
    }

    String checked;
    public String getChecked() {
        return checked;
    }

    public void setChecked(String checked) {
        this.checked = checked;
    }

    public AppEntry(Context context, ApplicationInfo raw) {
        this.rawInfo = raw;
        this.packageManager = context.getPackageManager();
    }

    /**
     * A process name that no installed app uses leaves appInfo null, so a later call searches
     * again.
     */
    public void loadAppInfo(InstalledAppFinder appFinder) {
        if (appInfo == null)
            appInfo = appFinder.findByProcessName(rawInfo.processName);
    }

    public void loadPackageInfo() {
        if (packageInfo == null && appInfo != null)
            packageInfo = PackageUtils.getPackageInfo(packageManager, appInfo.packageName);
    }

    public void loadDetails(ProcessInfoLoader loader) {
        if (details == null)
            details = loader.getDetails(rawInfo.processName);
    }

    public boolean hasLaunchableActivity() {
        return rawInfo != null && appInfo != null && packageInfo != null
                && packageInfo.activities != null
                && packageInfo.activities.length > 0;
    }

    public String getPackageName() {
        // Requires appInfo to be loaded, or this throws NullPointerException.
        return this.appInfo.packageName;
    }

    public String getLabel() {
        // Also requires appInfo; the label is fetched from the package manager once and then
        // served from the cache.
        if (labelCache == null)
            labelCache = appInfo.loadLabel(packageManager).toString();
        return labelCache;
    }

    @Override
    public int compareTo(Object another) {
        if (!(another instanceof AppEntry) || another == null)
            return -1;
        return getLabel().compareTo(((AppEntry) another).getLabel());
    }

}
