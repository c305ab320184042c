/*
 * Holds one application's package name, status, file path and a checked flag that is kept as the
 * text "true" or "false".
 */
package com.obvivik.scan;

public class ApplicationObject {

    String pkgName;
    String appStatus;
    String checked;
    public String filePath;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public String getChecked() {
        return checked;
    }

    public void setChecked(String checked) {
        this.checked = checked;
    }

    public String getAppStatus() {
        return appStatus;
    }

    public void setAppStatus(String appStatus) {
        this.appStatus = appStatus;
    }

    /**
     * The comparison ignores case, so "TRUE" becomes "false", while any other text becomes "true";
     * checked must be set first, because a null value throws NullPointerException.
     */
    public void toggleChecked() {
        if (checked.equalsIgnoreCase("true")) {
            checked = "false";
        } else {
            checked = "true";
        }
    }
}
