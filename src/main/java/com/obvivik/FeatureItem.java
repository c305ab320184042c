/*
 * Holds one feature row's data as handed to the list adapter: a title, a summary, an icon resource
 * id and a count.
 */
package com.obvivik;

/**
 * Only the title can change after construction; summary has no getter.
 */
public class FeatureItem {

    String title;
    String summary;
    int iconId;
    /**
     * The count is held as text, so the row shows it exactly as given, with no number formatting.
     */
    String count;

    public FeatureItem(String title, String summary, int iconId, String count) {
        this.title = title;
        this.summary = summary;
        this.iconId = iconId;
        this.count = count;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIconId() {
        return iconId;
    }

    public String getCount() {
        return count;
    }
}
