/*
 * Click handler that closes the dialog it was built with and does nothing else, so the chooser
 * stays open underneath.
 */
package com.obvivik.drivebackup.FileChooser;

import android.app.Dialog;
import android.view.View;

class CloseDialogListener implements View.OnClickListener {
    final FileChooser chooser;
    final Dialog dialog;

    CloseDialogListener(FileChooser chooser, Dialog dialog) {
        this.chooser = chooser;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        dialog.dismiss();
    }
}
