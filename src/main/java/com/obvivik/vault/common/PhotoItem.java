/*
 * Plain data holder for one photo, made of an int id, a path, a name, a thumbnail path and a
 * selection flag.
 */
package com.obvivik.vault.common;

public class PhotoItem {

    private int id;
    private String path;
    private String name;
    private String thumbPath;
    /**
     * Public as well as behind its accessors, so listeners such as the long-click handler can
     * toggle it directly.
     */
    public boolean selected;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
