package com.obvivik;

import android.content.DialogInterface;

/**
 * Deny button: only closes the prompt, so write access stays ungranted.
 */
class DenyDialogListener implements DialogInterface.OnClickListener {

    final ModeItemClickListener owner;

    DenyDialogListener(ModeItemClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
