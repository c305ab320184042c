package com.obvivik.taskmanager;

import java.io.File;
import java.io.FileFilter;

class AcceptAllFileFilter implements FileFilter {
    final TaskManagerFragment fragment;

    AcceptAllFileFilter(TaskManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean accept(File file) {
        // Every file passes, and the stored fragment plays no part.
        return true;
    }
}
