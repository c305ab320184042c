/*
 * Thread that runs the screen's runActivationCheck off the thread that starts it.
 */
package com.obvivik.startup;

class ActivationThread extends Thread 
{
	final ActivationScreen screen;
	
	ActivationThread(ActivationScreen activationScreen) 
	{
		this.screen = activationScreen;
	}
	
	@Override
	public void run()
    {
        screen.runActivationCheck();
    }
}
