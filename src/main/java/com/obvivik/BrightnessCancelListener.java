/*
 * Cancel button handler for a brightness dialog: a click only dismisses the dialog and writes no
 * brightness setting.
 */
package com.obvivik;

import android.app.Dialog;
import android.view.View;

class BrightnessCancelListener implements View.OnClickListener {

    final BrightnessFragment parent;
    final Dialog dialog;

    BrightnessCancelListener(BrightnessFragment parent, Dialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
