/*
 * Shows a non-cancelable yes/no dialog to confirm stopping the media scan, setting stopMediaPrompt
 * first. Both StopMediaScan button listeners clear that flag again.
 */
package com.obvivik.scan;

import android.app.AlertDialog;
import android.view.View;

import com.maxtotalsecurity.R;

class StopMediaScanClickListener implements View.OnClickListener {

    final ProgressFragment fragment;

    StopMediaScanClickListener(ProgressFragment f) {
        fragment = f;
    }

    public void onClick(View v) {

        fragment.stopMediaPrompt = true;

        // The builder goes into the fragment's shared stopDialogBuilder, replacing any builder
        // left by another stop prompt.
        fragment.stopDialogBuilder = new AlertDialog.Builder(fragment.getActivity());
        fragment.stopDialogBuilder.setTitle(R.string.stopscan);
        fragment.stopDialogBuilder.setMessage(R.string.stopscantext);
        fragment.stopDialogBuilder.setCancelable(false);
        fragment.stopDialogBuilder.setPositiveButton(R.string.yes, new StopMediaScanYesListener(StopMediaScanClickListener.this));
        fragment.stopDialogBuilder.setNegativeButton(R.string.no, new StopMediaScanNoListener(StopMediaScanClickListener.this));
        fragment.stopDialogBuilder.create().show();
    }
}
