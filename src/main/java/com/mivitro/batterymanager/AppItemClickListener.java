/*
 * Toggles one app's checked state in the lock list when its row is tapped. It flips the row's
 * check mark, stores the new state in the fragment's database keyed by the row's first column,
 * then reloads the list. It reads and replaces fields that AppLockListFragment owns.
 */
package com.mivitro.batterymanager;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckedTextView;

import com.maxtotalsecurity.R;

class AppItemClickListener implements AdapterView.OnItemClickListener {
	final AppLockListFragment fragment;

	

	AppItemClickListener(AppLockListFragment fragment) {
		this.fragment = fragment;

		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// The returned cursor is positioned at the tapped row, so column 0 below is that row's
		// key.
		Cursor cursor = (Cursor) fragment.listView.getItemAtPosition(position);

		CheckedTextView textView = (CheckedTextView) view.findViewById(R.id.appName);

		if (!textView.isChecked()) {
			textView.setChecked(true);
			// The new check state is written before the list is reloaded, so the reloaded cursor
			// reflects it.
			fragment.whiteListDb.updateCheckedStatus(textView.isChecked(), cursor.getInt(0));
			textView.setCheckMarkDrawable(R.drawable.btn_check_on);
		} else {
			textView.setChecked(false);
			fragment.whiteListDb.updateCheckedStatus(textView.isChecked(), cursor.getInt(0));
			textView.setCheckMarkDrawable(R.drawable.btn_check_off);
		}

		// A fresh query replaces the list data rather than editing the old cursor in place.
		Cursor cursorNew = fragment.whiteListDb.getLevelRiskApp();
		fragment.adapter.changeCursor(cursorNew);
		// The fragment closes its cursor field on destroy, so the field follows the adapter.
		fragment.cursor = cursorNew;

		// The tapped row's cursor is closed only after its column 0 value has been used for the
		// update.
		if (cursor != null) {
			cursor.close();
		}
	}
}
