/*
 * Click handler that dismisses the dialog first and then finishes the ActivationScreen, closing
 * both with one tap.
 */
package com.obvivik.startup;

import android.app.Dialog;
import android.view.View;

class DismissFinishListener implements View.OnClickListener
{
	final ActivationScreen screen;
	final Dialog dialog;
	
	DismissFinishListener(ActivationScreen screen, Dialog dialog)
	{
		this.screen = screen;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) 
	{
		dialog.dismiss();
    	screen.finish();
	}
}
