/*
 * Launches the system folder picker with ACTION_OPEN_DOCUMENT_TREE, tagged with REQUEST_SD_TREE so
 * the fragment can recognise the result, then closes the dialog.
 */
package com.obvivik.scan;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

class OpenDocumentTreeClickListener implements View.OnClickListener {

    final AntivirusFragment fragment;
    final Dialog dialog;

    OpenDocumentTreeClickListener(AntivirusFragment f, Dialog d) {
        fragment = f;
        dialog = d;
    }

    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        fragment.startActivityForResult(intent, AntivirusFragment.REQUEST_SD_TREE);
        dialog.dismiss();
    }
}
