package com.obvivik.drivebackup.FileChooser;

/**
 * One row of the Drive file chooser: a folder, the parent directory or a file (data then holds
 * its size text).
 */
public class FileItem implements Comparable<FileItem> {

    private final String name;
    private final String data;
    private final String path;

    public FileItem(String name, String data, String path) {
        this.name = name;
        this.data = data;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public String getData() {
        return data;
    }

    public String getPath() {
        return path;
    }

    public boolean isFolder() {
        return data.equalsIgnoreCase("folder");
    }

    public boolean isParent() {
        return data.equalsIgnoreCase("parent directory");
    }

    @Override
    public int compareTo(FileItem other) {
        return name.toLowerCase().compareTo(other.name.toLowerCase());
    }
}
