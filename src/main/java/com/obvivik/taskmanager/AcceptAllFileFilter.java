/*
 * A file filter that accepts every file, so a listing filtered through it keeps all entries.
 */
package com.obvivik.taskmanager;

import java.io.File;
import java.io.FileFilter;

class AcceptAllFileFilter implements FileFilter {
    final SystemOptimizerFragment fragment;

    AcceptAllFileFilter(SystemOptimizerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean accept(File file) {
        return true;
    }
}
