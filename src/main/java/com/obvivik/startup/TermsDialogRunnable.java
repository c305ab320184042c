/*
 * Runnable wrapper that calls the screen's showTermsDialog each time it runs.
 */
package com.obvivik.startup;

class TermsDialogRunnable implements Runnable
{
	final ActivationScreen screen;
	
	TermsDialogRunnable(ActivationScreen activationScreen) 
	{
		this.screen = activationScreen;
	}
	
	@Override
	public void run() 
	{
		screen.showTermsDialog();
	}
}
