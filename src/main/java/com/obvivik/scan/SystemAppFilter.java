/*
 * Filters File listings by their absolute path.
 */
package com.obvivik.scan;

import java.io.File;
import java.io.FileFilter;

// Accepts every path except /system/app
class SystemAppFilter implements FileFilter {

    final ProgressFragment fragment;

    SystemAppFilter(ProgressFragment f) {
        fragment = f;
    }

    public boolean accept(File pathname) {
        // Case is ignored, so "/SYSTEM/APP" is rejected too, while paths below it such as
        // "/system/app/x" still pass.
        return !pathname.getAbsolutePath().equalsIgnoreCase("/system/app");
    }
}
