/*
 * Handles the confirm button of the file chooser's naming dialog. It checks the typed name, adds
 * up the sizes of the chosen paths, and then either returns them to the caller as an activity
 * result or shows a message. The paths come from the chooser's shared selectedFiles list, which
 * the checkbox listener fills as rows are toggled.
 */
package com.obvivik.drivebackup.FileChooser;

import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.obvivik.drivebackup.util.NetworkHelper;
import com.maxtotalsecurity.R;

import java.io.File;

class ConfirmSelectionListener implements View.OnClickListener {
    final FileChooser chooser;
    final EditText nameInput;
    final Dialog dialog;

    ConfirmSelectionListener(FileChooser chooser, EditText nameInput, Dialog dialog) {
        this.chooser = chooser;
        this.nameInput = nameInput;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        // The name is trimmed once here, so the second trim in the length check changes nothing; a
        // name needs at least four characters to pass.
        String fileName = nameInput.getText().toString().trim();
        long totalSize = 0;
        long sizeInMb = 0;

        if (fileName.trim().length() > 3) {
            // The dialog is dismissed before any check on the selection, so a refused selection
            // leaves the dialog closed with only a message shown.
            dialog.dismiss();
            Log.e("Item selected", chooser.selectedFiles.size() + "");

            for (int i = 0; i < chooser.selectedFiles.size(); i++) {
                Log.e("Selected item", chooser.selectedFiles.get(i) + "");
                File file = new File(chooser.selectedFiles.get(i));
                totalSize = totalSize + file.length();
                // Recomputed on each pass from the running byte total with integer division, so
                // any part of a megabyte is dropped: 157286400 bytes gives 150, while 1048575
                // bytes gives 0.
                sizeInMb = totalSize / 1024 / 1024;
            }
            Log.e("FileSize in MB", sizeInMb + "");
            // In single-file mode more than one selection is refused, but zero selections still
            // pass and return an empty list.
            if (chooser.singleFileOnly) {
                if (chooser.selectedFiles.size() > 1) {
                    NetworkHelper.showMessage(chooser, chooser.getString(R.string.select_one_file));
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("selectedFiles", chooser.selectedFiles);
                    intent.putExtra("fileName", fileName);
                    // The result carries code 10, with the path list under selectedFiles and the
                    // typed name under fileName; the multi-file branch below returns the same
                    // shape.
                    chooser.setResult(10, intent);
                    chooser.finish();
                }
            } else {
                // Multiple files may be chosen as long as they total at most 100 MB
                if (sizeInMb <= 100) {
                    Intent intent = new Intent();
                    intent.putExtra("selectedFiles", chooser.selectedFiles);
                    intent.putExtra("fileName", fileName);
                    chooser.setResult(10, intent);
                    chooser.finish();
                } else
                    NetworkHelper.showMessage(chooser, chooser.getString(R.string.select_less_files));
            }
        } else {
            NetworkHelper.showMessage(chooser,chooser.getString(R.string.file_name_length));
        }
    }
}
