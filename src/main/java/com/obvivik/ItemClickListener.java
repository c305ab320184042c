/*
 * Forwards a list item click to the owning SelectableListFragment's onItemSelected with the
 * clicked position. The row view and id are not used.
 */
package com.obvivik;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {

    final SelectableListFragment owner;

    ItemClickListener(SelectableListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        owner.onItemSelected(position);
    }
}
