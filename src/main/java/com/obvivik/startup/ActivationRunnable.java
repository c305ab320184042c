package com.obvivik.startup;

/**
 * Shows the terms dialog on whatever thread runs this.
 */
class ActivationRunnable implements Runnable
{
	final ActivationScreen screen;
	
	ActivationRunnable(ActivationScreen activationScreen) 
	{
		this.screen = activationScreen;
	}
	
	@Override
	public void run() 
	{
		screen.showTermsDialog();
	}
}
