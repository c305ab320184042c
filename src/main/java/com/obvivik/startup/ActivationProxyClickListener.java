/*
 * Forwards a click to the screen's activationButton, so tapping this view runs that button's own
 * click handling.
 */
package com.obvivik.startup;

import android.view.View;

class ActivationProxyClickListener implements View.OnClickListener {
    final ActivationScreen screen;
    
    ActivationProxyClickListener(ActivationScreen screen) {
        this.screen = screen;
    }

	@Override
	public void onClick(View v) 
	{
		this.screen.activationButton.performClick();
	}
}
