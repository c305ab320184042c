/*
 * Toggle button on a mode row. It calls toggleMode with 1 when this row is the fragment's
 * selectedPosition and with 0 for any other row. For example, with selectedPosition 2, row 2
 * passes 1 and row 0 passes 0.
 */
package com.obvivik;

import android.view.View;

class ModeToggleClickListener implements View.OnClickListener {

    final Modes.ModeListAdapterHandler owner;
    final int position;

    ModeToggleClickListener(Modes.ModeListAdapterHandler owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View arg0) {
        if (owner.modesFragment.selectedPosition == position) {
            owner.modesFragment.toggleMode(position, 1);
        } else {
            owner.modesFragment.toggleMode(position, 0);
        }
    }
}
