package com.obvivik.taskmanager;

import android.content.DialogInterface;

/**
 * Dialog button listener that only dismisses the dialog.
 */
class CancelClickListener implements DialogInterface.OnClickListener {

    /**
     * The fragment showing the dialog.
     */
    final UninstallFragment fragment;

    /**
     * The constructor.
     *
     * @param fragment The fragment showing the dialog.
     */
    CancelClickListener(UninstallFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * When clicked, do nothing but cancel the showing of confirmation.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // cancel() also triggers any cancel listener on the dialog before dismissing it.
        dialog.cancel();
    }
}
