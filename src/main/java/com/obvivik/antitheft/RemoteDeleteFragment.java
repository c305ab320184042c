/*
 * Builds the remote delete info screen and wires its How to use row to the help screen.
 */
package com.obvivik.antitheft;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.obvivik.core.AppUtils;
import com.obvivik.core.PreferenceHelper;
import com.maxtotalsecurity.R;

public class RemoteDeleteFragment extends Fragment {

	View view;	
	/**
	 * Created along with the fragment, so it exists before onCreateView runs.
	 */
	PreferenceHelper prefs = new PreferenceHelper();
	ViewGroup container;
	
	public RemoteDeleteFragment() {
		// Empty constructor required for fragment subclasses
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.getActivity().setTitle(getString(R.string.remote_delete));
		view = inflater.inflate(R.layout.remotedelete, container, false);
		// Kept for OpenHelpFragmentClickListener, which replaces this screen inside the same parent.
		this.container = container;
		AppUtils.setupView(view);
		// Runs after view and container are assigned, because it looks up the row in view and
		// hands container to the help listener.
		initHowToUseClick();
		return view;
	}
	
	private void initHowToUseClick() {
		LinearLayout howtouse = (LinearLayout) view.findViewById(R.id.layoutHowtouse);
		howtouse.setOnClickListener(new OpenHelpFragmentClickListener(this, container));
		
	}

}
