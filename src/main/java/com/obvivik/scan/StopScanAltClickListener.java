package com.obvivik.scan;

import android.app.AlertDialog;
import android.view.View;

import com.maxtotalsecurity.R;

class StopScanAltClickListener implements View.OnClickListener {

    final ProgressFragment fragment;

    StopScanAltClickListener(ProgressFragment f) {
        fragment = f;
    }

    public void onClick(View v) {

        // Marks the third stop prompt open while the dialog shows.
        fragment.stopPromptC = true;

        // Replaces the builder shared with the other two stop prompts.
        fragment.stopDialogBuilder = new AlertDialog.Builder(fragment.getActivity());
        fragment.stopDialogBuilder.setTitle(R.string.stopscan);
        fragment.stopDialogBuilder.setMessage(R.string.stopscantext);
        // Not cancelable, so only Yes or No can close the dialog.
        fragment.stopDialogBuilder.setCancelable(false);
        fragment.stopDialogBuilder.setPositiveButton(R.string.yes, new StopScanAltYesListener(StopScanAltClickListener.this));
        fragment.stopDialogBuilder.setNegativeButton(R.string.no, new StopScanAltNoListener(StopScanAltClickListener.this));
        fragment.stopDialogBuilder.create().show();
    }
}
