/*
 * Closes the given dialog on click and clears the fragment's dialogShown flag, so the fragment
 * treats the dialog as no longer open.
 */
package com.obvivik.scan;

import android.app.Dialog;
import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {

    final AntivirusFragment fragment;
    final Dialog dialog;

    DialogDismissClickListener(AntivirusFragment f, Dialog d) {
        fragment = f;
        dialog = d;
    }

    public void onClick(View v) {
        dialog.dismiss();
        fragment.dialogShown = false;
    }
}
