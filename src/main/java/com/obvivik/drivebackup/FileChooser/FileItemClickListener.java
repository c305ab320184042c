/*
 * Moves the chooser into a folder or parent-directory row that is tapped, making it the current
 * directory and reloading the list. Taps on plain files do nothing, since files are selected
 * through their checkboxes.
 */
package com.obvivik.drivebackup.FileChooser;

import android.view.View;
import android.widget.AdapterView;

import java.io.File;

class FileItemClickListener implements AdapterView.OnItemClickListener {
    final FileChooser chooser;

    FileItemClickListener(FileChooser chooser) {
        this.chooser = chooser;
    }

    @Override
    public void onItemClick(AdapterView<?> av, View v, int pos, long id) {

        FileItem fileItem = chooser.adapter.getFile(pos);
        if (fileItem.isFolder()
                || fileItem.isParent()) {
            chooser.currentDir = new File(fileItem.getPath());
            chooser.loadFileList(chooser.currentDir);
        }

    }
}
