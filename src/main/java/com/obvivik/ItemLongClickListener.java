/*
 * Treats a long press on a list item like a plain click by calling onItemSelected with its
 * position. Returning true consumes the event, so no plain click follows it.
 */
package com.obvivik;

import android.view.View;
import android.widget.AdapterView;

class ItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final SelectableListFragment owner;

    ItemLongClickListener(SelectableListFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

        if (owner.selection == null) {
        }

        owner.onItemSelected(position);
        return true;
    }
}
