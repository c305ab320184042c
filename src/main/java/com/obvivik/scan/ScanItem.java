/*
 * A plain mutable holder for a scan entry's name, path, type and label. ItemCheckListener reuses
 * path to hold a checked state as "true" or "false".
 */
package com.obvivik.scan;

public class ScanItem {
    String name;
    String path;
    String type;
    public String label;

    public void setLabel(String label) {
        this.label = label;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }
    public void setPath(String path) {
        this.path = path;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
