/*
 * Builds the anti-theft help screen and picks one of two layouts from a stored flag.
 */
package com.obvivik.antitheft;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.obvivik.core.AppUtils;
import com.obvivik.core.PreferenceHelper;
import com.maxtotalsecurity.R;

public class AntiTheftHelpFragment extends Fragment {

	
	View rootView;
	PreferenceHelper prefs;
	ViewGroup container;
	
	public AntiTheftHelpFragment() {
		// Empty constructor required for fragment subclasses
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// This local helper only serves the flag read below; the field of the same name is
		// assigned separately in initPrefs.
		PreferenceHelper prefs = new PreferenceHelper();
		// When PREF_ANTI_VIRUS_TAB is true, the tab layout is used and its WebView loads the
		// bundled help page from the app's assets. An unset flag defaults to false and picks the
		// plain layout.
		boolean isMoreTab = prefs.getBoolean2(getActivity(), "PREF_ANTI_VIRUS_TAB", false);
		
		if(isMoreTab)
		{
			rootView = inflater.inflate(R.layout.antithefthelptab, container, false);
			WebView webView = (WebView)rootView.findViewById(R.id.anti_theft_help);
			webView.loadUrl("file:///android_asset/antithefthelp.html");
		}else
			rootView = inflater.inflate(R.layout.antithefthelp, container, false);
		
		this.getActivity().setTitle(getString(R.string.how_to_use));		
		this.container = container;
		AppUtils.setupView(rootView);
		initPrefs();
		return rootView;
	}
	
	private void initPrefs() {
		prefs = new PreferenceHelper();
		
	}
}
