/*
 * Cancel button handler for the add-website dialog: a click only dismisses the dialog it holds, so
 * nothing typed is saved.
 */
package com.obvivik;

import android.app.Dialog;
import android.view.View;

class AddWebsiteCancelListener implements View.OnClickListener {

    final AddWebsiteClickListener owner;
    final Dialog dialog;

    AddWebsiteCancelListener(AddWebsiteClickListener owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
