/*
 * Builds a fresh dialog for each tapped row of the Modes fragment. It titles the dialog with the
 * mode name at that position and sends apply, cancel and close to their own listeners, while edit
 * reopens the mode in the add/edit screen. The position indexes the fragment's parallel modeNames
 * and modeIds lists, so it is only right while those lists still match the rows on screen.
 */
package com.obvivik;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.maxtotalsecurity.R;

/**
 * A tap on a mode row: a dialog to apply the mode, edit it, or close.
 */
class ModeSelectListener implements AdapterView.OnItemClickListener {

    final Modes modesFragment;

    ModeSelectListener(Modes modesFragment) {
        this.modesFragment = modesFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        final Dialog dialog = new Dialog(modesFragment.getActivity());
        dialog.setContentView(R.layout.dialog_mode_apply);
        ((TextView) dialog.findViewById(R.id.mode_dialog_name)).setText(modesFragment.modeNames.get(position));
        dialog.findViewById(R.id.mode_dialog_apply).setOnClickListener(new ModeApplyClickListener(this, dialog, position));
        dialog.findViewById(R.id.mode_dialog_cancel).setOnClickListener(new ModeDialogCancelListener(this, dialog));
        dialog.findViewById(R.id.mode_dialog_close).setOnClickListener(new ModeDialogCloseListener(this, dialog));
        // Dismisses the dialog first, then passes the row's database id under
        // AddEditMode.ARG_MODE_ID; that key is what turns the add/edit screen into edit, since the
        // add button passes an empty bundle.
        dialog.findViewById(R.id.mode_dialog_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Bundle bundle = new Bundle();
                bundle.putInt(AddEditMode.ARG_MODE_ID, modesFragment.modeIds.get(position));
                modesFragment.openAddEdit(bundle);
            }
        });
        dialog.show();
    }
}
