package com.obvivik;

import android.content.Context;
import android.support.v7.app.AlertDialog;

/**
 * Holds a plain message dialog whose OK button only closes it.
 */
class AlertDialogHolder {

    final AlertDialog dialog;

    AlertDialogHolder(Context context, String message) {
        dialog = new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new EmptyDialogClickListener(this))
                .create();
    }

    void show() {
        dialog.show();
    }
}
