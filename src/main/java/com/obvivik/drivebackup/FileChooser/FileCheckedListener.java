/*
 * Keeps the adapter's per-row flag and the chooser's list of selected paths in step when a row's
 * checkbox toggles. Checking a row appends its path, and unchecking it removes one occurrence.
 */
package com.obvivik.drivebackup.FileChooser;

import android.widget.CompoundButton;

class FileCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final FileAdapter adapter;
    final int position;

    FileCheckedListener(FileAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            adapter.checked.set(position, true);
            ((FileChooser) adapter.context).selectedFiles.add(adapter.files.get(
                    position).getPath());
        } else {
            adapter.checked.set(position, false);
            // The contains check before remove makes unchecking a path that is not in the list a
            // no-op.
            if (((FileChooser) adapter.context).selectedFiles.contains(adapter.files.get(position).getPath())) {
                ((FileChooser) adapter.context).selectedFiles.remove(adapter.files.get(position).getPath());
            }
        }
    }
}
