/*
 * View click handler that dismisses the restore fragment's dialog, which it looks up through
 * getDialog at click time.
 */
package com.obvivik.drivebackup.ui;

import android.view.View;

class CloseDialogClickListener implements View.OnClickListener {
    final RestoreDialogFragment fragment;

    CloseDialogClickListener(RestoreDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getDialog().dismiss();
    }
}
