/*
 * Negative-button handler for the gaming mode dialog that only dismisses it, so no optimization
 * runs.
 */
package com.obvivik.gamer;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {

    final GamingModeClickListener owner;

    DialogDismissListener(GamingModeClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
