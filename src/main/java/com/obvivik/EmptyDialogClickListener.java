/*
 * Dialog click listener whose onClick is empty, so a click runs no action of its own.
 */
package com.obvivik;

import android.content.DialogInterface;

class EmptyDialogClickListener implements DialogInterface.OnClickListener {
    final AlertDialogHolder holder;

    EmptyDialogClickListener(AlertDialogHolder alertDialogHolder) {
        this.holder = alertDialogHolder;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int which) {
    }
}
