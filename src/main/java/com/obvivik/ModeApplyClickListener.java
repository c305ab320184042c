/*
 * Apply button in a mode dialog. It dismisses the dialog first, then applies the mode at the
 * stored position together with its id from modesFragment.modeIds. position must be a valid index
 * into modeIds.
 */
package com.obvivik;

import android.app.Dialog;
import android.view.View;

class ModeApplyClickListener implements View.OnClickListener {

    final ModeSelectListener owner;
    final Dialog dialog;
    final int position;

    ModeApplyClickListener(ModeSelectListener owner, Dialog dialog, int position) {
        this.owner = owner;
        this.dialog = dialog;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        owner.modesFragment.applyMode(position, owner.modesFragment.modeIds.get(position));
    }
}
