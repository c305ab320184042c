/*
 * Handles the confirming button of the gaming-mode dialog: it closes the dialog, then calls
 * GamerFragment.gameMode with the context held by its owner's owner.
 */
package com.obvivik.gamer;

import android.content.DialogInterface;

import com.obvivik.gamingmode.GamerFragment;

/**
 * Yes button of the gaming-mode dialog: runs gaming mode.
 */
class GamingModeConfirmListener implements DialogInterface.OnClickListener {

    final GamingModeClickListener owner;

    GamingModeConfirmListener(GamingModeClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        GamerFragment.gameMode(owner.owner.context);
    }
}
