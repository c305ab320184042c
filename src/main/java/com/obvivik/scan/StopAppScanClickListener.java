/*
 * Asks the user to confirm stopping the app scan with a yes/no dialog. Yes stops the scan through
 * StopAppScanYesListener, and no only closes the dialog.
 */
package com.obvivik.scan;

import android.app.AlertDialog;
import android.view.View;

import com.maxtotalsecurity.R;

class StopAppScanClickListener implements View.OnClickListener {

    final ProgressFragment fragment;

    StopAppScanClickListener(ProgressFragment f) {
        fragment = f;
    }

    public void onClick(View v) {

        // Marks this prompt open, and both buttons reset stopAppsPrompt.
        fragment.stopAppsPrompt = true;

        // A new builder replaces the fragment's shared stopDialogBuilder, which the file and media
        // stop prompts also overwrite.
        fragment.stopDialogBuilder = new AlertDialog.Builder(fragment.getActivity());
        fragment.stopDialogBuilder.setTitle(R.string.stopscan);
        fragment.stopDialogBuilder.setMessage(R.string.stopscantext);
        // Not cancelable, so back presses or outside taps cannot close the dialog without going
        // through a button that resets the flag.
        fragment.stopDialogBuilder.setCancelable(false);
        fragment.stopDialogBuilder.setPositiveButton(R.string.yes, new StopAppScanYesListener(StopAppScanClickListener.this));
        fragment.stopDialogBuilder.setNegativeButton(R.string.no, new StopAppScanNoListener(StopAppScanClickListener.this));
        fragment.stopDialogBuilder.create().show();
    }
}
