/*
 * Shows the app lock list. It queries whiteListDb.getLevelRiskApp into a cursor, binds it through
 * AppListAdapter, and attaches an AppItemClickListener. That listener reads and replaces the
 * package-private fields listView, whiteListDb, adapter and cursor. onDestroy closes whichever
 * cursor is current and then the database helper.
 */
package com.mivitro.batterymanager;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.obvivik.db.AppDbHelper;
import com.obvivik.core.AppUtils;
import com.maxtotalsecurity.R;

public class AppLockListFragment extends Fragment {

	View rootView;
	Context context;
	ListView listView;
	/**
	 * Holds the cursor last handed to the adapter; the click listener reassigns it on each reload
	 * so onDestroy closes the live one.
	 */
	Cursor cursor;
	AppListAdapter adapter;
	AppDbHelper whiteListDb;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.add_white_app, container, false);
		((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.setting_locklist));

		context = rootView.getContext();
		AppUtils.setupView(rootView);

		whiteListDb = AppDbHelper.getDBAdapterInstance(getActivity());

		cursor = whiteListDb.getLevelRiskApp();
		listView = (ListView) rootView.findViewById(R.id.Applist);
		adapter = new AppListAdapter(context, cursor, 0);

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AppItemClickListener(this));

		return rootView;
	}

	@Override
	public void onResume() {

		super.onResume();

		// Re-attaching the same adapter on resume rebinds the rows without running a new query.
		listView.setAdapter(adapter);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The cursor is closed before the database helper that produced it.
		if (cursor != null) {
			cursor.close();
		}

		if (whiteListDb != null) {
			whiteListDb.close();
		}
	}

}
