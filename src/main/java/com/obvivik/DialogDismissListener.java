/*
 * Closes the dialog it was built with whenever the clicked view fires; the clicked view itself is
 * ignored.
 */
package com.obvivik;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
    final MainActivity activity;
    final Dialog dialog;

    DialogDismissListener(MainActivity mainActivity, Dialog dialog) {
        this.activity = mainActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View anchorView) {
        dialog.dismiss();
    }
}
