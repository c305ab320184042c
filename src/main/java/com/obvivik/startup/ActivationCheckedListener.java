/*
 * Any change to the checkbox, checked or not, sets forceSubmit on the screen and then simulates a
 * tap on its submit button.
 */
package com.obvivik.startup;

import android.widget.CompoundButton;

class ActivationCheckedListener implements CompoundButton.OnCheckedChangeListener
{
	final ActivationScreen screen;
	
	ActivationCheckedListener(ActivationScreen screen) {
		this.screen = screen;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
	{
		screen.forceSubmit = true;
        screen.submitButton.performClick();
	}
}
