/*
 * A plain data holder for one application's listing details, filled and read through setters and
 * getters that run no checks.
 */
package com.obvivik.taskmanager;

public class AppDetails {

    /**
     * Each String field is null until its setter runs, and count starts at zero; getters return
     * whatever was stored, null included.
     */
    private String label;
    private String packageName;
    private String version;
    private String category;
    private String description;
    private String source;
    private String extra;
    private int count;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }


    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

}
