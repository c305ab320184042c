/*
 * Releases the player when playback completes so its resources are freed. It must not be reused
 * after that.
 */
package com.obvivik.antitheft;

import android.media.MediaPlayer;

class DemoCompletionListener implements MediaPlayer.OnCompletionListener {

	final ScreenLockDemo demoActivity;

	DemoCompletionListener (final ScreenLockDemo demoActivity ) 
	{
		this.demoActivity = demoActivity ;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		 mp.release(); 
	}
}
