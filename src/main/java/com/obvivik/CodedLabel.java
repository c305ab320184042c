/*
 * Holds an integer code with a text label; both are set in the constructor and have no setters, so
 * they stay fixed.
 */
package com.obvivik;

public class CodedLabel {

    private int code;
    private String label;

    public CodedLabel(int code, String label) {
        this.code = code;
        this.label = label;
    }

    public int getCode() {
        return code;
    }

    public String getLabel() {
        return label;
    }
}
