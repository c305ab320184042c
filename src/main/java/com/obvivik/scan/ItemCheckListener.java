/*
 * Records a checkbox's checked state on the adapter item at a fixed position. The state is stored
 * as the string "true" or "false" in that item's path field.
 */
package com.obvivik.scan;

import android.widget.CompoundButton;

class ItemCheckListener implements CompoundButton.OnCheckedChangeListener {

    final ScanItemAdapter adapter;
    final int position;

    ItemCheckListener(ScanItemAdapter a, int p) {
        adapter = a;
        position = p;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        if (buttonView.isChecked()) {
            adapter.items.get(position).setPath("true");
        } else {
            adapter.items.get(position).setPath("false");
        }

    }
}
