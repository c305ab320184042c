/*
 * Accepts every file except one whose absolute path equals "/system/app", ignoring case.
 */
package com.obvivik.antitheft;

import java.io.File;
import java.io.FileFilter;

final class SystemAppFilter implements FileFilter {
    @Override
    public boolean accept(File pathname) {
        return !pathname.getAbsolutePath().equalsIgnoreCase("/system/app");
    }
}
