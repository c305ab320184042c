package com.obvivik.applock.common;

/**
 * One row of AppLockTable: an installed launcher app and whether it is locked. The icon is kept
 * as a base64 PNG string.
 */
public class AppLock {

    private String packageName;
    private String title;
    private String icon;
    private boolean appLock;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public boolean isAppLock() {
        return appLock;
    }

    public void setAppLock(boolean appLock) {
        this.appLock = appLock;
    }
}
