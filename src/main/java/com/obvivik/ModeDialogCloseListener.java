/*
 * Close button handler for a mode dialog held with its ModeSelectListener; a click only dismisses
 * the dialog and applies no mode.
 */
package com.obvivik;

import android.app.Dialog;
import android.view.View;

class ModeDialogCloseListener implements View.OnClickListener {

    final ModeSelectListener owner;
    final Dialog dialog;

    ModeDialogCloseListener(ModeSelectListener owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
