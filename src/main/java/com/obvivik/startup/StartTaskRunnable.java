/*
 * Runnable that starts a fresh LoadTask, an inner class of the screen, each time it runs.
 */
package com.obvivik.startup;

class StartTaskRunnable implements Runnable
{
	final ActivationScreen screen;
	
	StartTaskRunnable(ActivationScreen activationScreen) {
		this.screen = activationScreen;
	}
	
	@Override
	public void run() 
	{
		screen.new LoadTask().execute();
	}
}
