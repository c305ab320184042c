/*
 * Switches the screen to promo-code activation by setting activationType, forceSubmit and
 * promoCodeMode, then simulates a submit click so the submit handling already sees those flags.
 */
package com.obvivik.startup;

import android.view.View;

class PromoCodeClickListener implements View.OnClickListener
{
	final ActivationScreen screen;
	
	PromoCodeClickListener(ActivationScreen screen) {
		this.screen = screen;
	}
	
	@Override
	public void onClick(View v) 
	{
		screen.activationType = ActivationScreen.ActivationType.PROMOCODE;
        screen.forceSubmit = true;
        screen.promoCodeMode = true;
        screen.submitButton.performClick();
	}
}
