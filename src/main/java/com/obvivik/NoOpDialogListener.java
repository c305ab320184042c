/*
 * Dialog click handler with an empty body, so a press does only what the dialog does on its own.
 */
package com.obvivik;

import android.content.DialogInterface;

class NoOpDialogListener implements android.content.DialogInterface.OnClickListener {
    final MainActivity owner;

    NoOpDialogListener(MainActivity mainActivity) {
        this.owner = mainActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int option) {
    }
}
