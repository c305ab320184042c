package com.obvivik;

import android.content.DialogInterface;

/**
 * Dialog button handler that only dismisses the dialog it is clicked on.
 */
class DialogDismissListener2 implements DialogInterface.OnClickListener {

    final Modes owner;

    DialogDismissListener2(Modes owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
