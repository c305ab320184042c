/*
 * Applies the edited settings and then presses Back, so EditSettingsFragment's changes are applied
 * before the screen is left.
 */
package com.obvivik.antitheft;

import android.view.View;

class ApplySettingsBackClickListener implements View.OnClickListener{

	final EditSettingsFragment owner;

	ApplySettingsBackClickListener( final EditSettingsFragment owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.applyChanges();
		owner.getActivity().onBackPressed();
	}
}
