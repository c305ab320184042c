package com.obvivik;

/**
 * Only the title can change after construction; summary has no getter.
 */
public class MenuItem2 {

    String title;
    String summary;
    int priority;
    String iconName;

    public MenuItem2(String title, String summary, int priority, String iconName) {
        this.title = title;
        this.summary = summary;
        this.priority = priority;
        this.iconName = iconName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPriority() {
        return priority;
    }

    public String getIconName() {
        return iconName;
    }
}
