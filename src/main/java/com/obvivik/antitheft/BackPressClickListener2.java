package com.obvivik.antitheft;

import android.view.View;

class BackPressClickListener2 implements View.OnClickListener{

	final EditSettingsFragment owner;

	BackPressClickListener2( final EditSettingsFragment owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// The edits are applied before leaving the screen.
		owner.applyChanges();
		owner.getActivity().onBackPressed();
	}
}
