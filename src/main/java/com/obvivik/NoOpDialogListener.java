package com.obvivik;

import android.content.DialogInterface;

/**
 * Dialog button that does nothing beyond the dialog's own dismissal.
 */
class NoOpDialogListener implements android.content.DialogInterface.OnClickListener {
    final MainActivity owner;

    NoOpDialogListener(MainActivity mainController) {
        this.owner = mainController;
    }

    @Override
    public void onClick(DialogInterface dialog, int option) {
    }
}
