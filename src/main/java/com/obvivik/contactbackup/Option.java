package com.obvivik.contactbackup;

/**
 * One entry of the contact backup FileChooser: a folder, the parent directory or a file.
 */
public class Option implements Comparable<Option> {

    private final String name;
    private final String type;
    private final String path;

    public Option(String name, String type, String path) {
        this.name = name;
        this.type = type;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    /** "Folder", "Parent Directory", or "File". */
    public String getType() {
        return type;
    }

    public String getPath() {
        return path;
    }

    @Override
    public int compareTo(Option other) {
        return name.toLowerCase().compareTo(other.name.toLowerCase());
    }

    @Override
    public String toString() {
        return type.equalsIgnoreCase("file") ? name : "[" + name + "]";
    }
}
