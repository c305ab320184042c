/*
 * Delete button on a mode row. A mode whose id is 3 or less is refused with a toast, and so is a
 * mode whose engagedFlags entry is 1. Any other mode goes to showDeleteDialog with its id.
 */
package com.obvivik;

import android.view.View;
import android.widget.Toast;

class ModeDeleteClickListener implements View.OnClickListener {

    final Modes.ModeListAdapterHandler owner;
    final int position;

    ModeDeleteClickListener(Modes.ModeListAdapterHandler owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View arg0) {
        // Example: the seeded Meeting row has id 3 and is refused here, while a user mode with id
        // 4 goes on to the engaged check.
        if (owner.modesFragment.modeIds.get(position) <= 3) {
            Toast.makeText(owner.modesFragment.getActivity(), "We can't delet default modes", Toast.LENGTH_LONG).show();
        } else {
            if (owner.modesFragment.engagedFlags.get(position) == 1) {
                Toast.makeText(owner.modesFragment.getActivity(), "You can't delete engage mode", Toast.LENGTH_LONG).show();
            } else {
                owner.modesFragment.showDeleteDialog(owner.modesFragment.modeIds.get(position));
            }
        }
    }
}
