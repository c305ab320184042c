/*
 * Dismisses whichever dialog reports the click, for any button index, so one instance can serve
 * every button of a dialog.
 */
package com.obvivik;

import android.content.DialogInterface;

class DialogDismissOnClickListener implements android.content.DialogInterface.OnClickListener {
    final MainActivity activity;

    DialogDismissOnClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int option) {
        dialog.dismiss();
    }
}
