/*
 * Turns a tap in the file chooser's list into one of two actions: it moves into a folder or the
 * parent directory, or it opens the chosen file.
 */
package com.obvivik.contactbackup;

import android.view.View;
import android.widget.AdapterView;

import java.io.File;

class FileChooserItemClickListener implements AdapterView.OnItemClickListener {

	private final FileChooser chooser;

	FileChooserItemClickListener(FileChooser chooser) {
		this.chooser = chooser;
	}

	@Override
	public void onItemClick(AdapterView<?> a, View v, int position, long id) {
		Option o = this.chooser.adapter.getItem(position);

		try {
			// The type is matched case-insensitively, and any label other than these two is
			// treated as a file.
			if (o.getType().equalsIgnoreCase("folder")
					|| o.getType().equalsIgnoreCase("parent directory")) {

				this.chooser.currentFolder = new File(o.getPath());
				this.chooser.navigateTo(this.chooser.currentFolder);
			} else {
				final File file = new File(o.getPath());
				this.chooser.openFile(file);
			}
		} catch (Exception e) {
		}
	}
}
