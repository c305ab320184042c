/*
 * Records a checkbox's checked state into the adapter's checkedStates, keyed by the row position
 * fixed when the listener was built.
 */
package com.obvivik.contactbackup;

import android.view.View;
import android.widget.CheckBox;

import com.maxtotalsecurity.R;

class CheckBoxClickListener implements View.OnClickListener {

	final ContactListAdapter adapter;
	final int position;

	CheckBoxClickListener(ContactListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// Also stores the found checkbox in the adapter's shared checkBox field, overwriting
		// whichever row set it last.
		adapter.checkBox = (CheckBox) v.findViewById(R.id.chbTask);
		if (adapter.checkBox.isChecked()) {
			adapter.checkedStates.put(this.position, true);
		} else if (!adapter.checkBox.isChecked()) {
			adapter.checkedStates.put(this.position, false);
		}
	}
}
