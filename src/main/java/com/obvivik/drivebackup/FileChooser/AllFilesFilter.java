/*
 * Accepts every file passed to it, so listing a directory through this filter keeps all entries,
 * folders included.
 */
package com.obvivik.drivebackup.FileChooser;

import java.io.File;
import java.io.FileFilter;

class AllFilesFilter implements  FileFilter {
    final FileChooser chooser;

    AllFilesFilter(FileChooser chooser) {
        this.chooser = chooser;
    }

    @Override
    public boolean accept(File file) {
        return true;
    }
}
