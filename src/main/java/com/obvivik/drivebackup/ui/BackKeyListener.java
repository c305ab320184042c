/*
 * Key listener for the restore dialog that makes the dialog non-cancelable when back is pressed;
 * it returns false, so the key event is not consumed.
 */
package com.obvivik.drivebackup.ui;

import android.view.KeyEvent;
import android.view.View;

class BackKeyListener implements View.OnKeyListener {
    final RestoreDialogFragment fragment;

    BackKeyListener(RestoreDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            fragment.getDialog().setCancelable(false);
        }
        return false;
    }
}
