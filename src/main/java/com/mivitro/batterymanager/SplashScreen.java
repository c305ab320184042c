package com.mivitro.batterymanager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.maxtotalsecurity.R;

public class SplashScreen extends Activity {

	final Handler mHandler = new Handler();

	// Create runnable for posting
	Runnable mUpdateSplash = new Runnable() {
		public void run() {
			displayScreen();
		}
	};
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splashscreen);

		
		/**
		 * Show splash for 5 seconds
		 */
		

		mHandler.postDelayed(mUpdateSplash, 5000);
	}

	@Override
	protected void onDestroy() {
		// Leaving the splash (Back) drops the pending start of the main screen.
		mHandler.removeCallbacks(mUpdateSplash);
		super.onDestroy();
	}

	

	/**
	 * Runs 5000 ms after onCreate. finish removes the splash, so Back does not return to it.
	 */
	public void displayScreen() {
		Intent intent = new Intent(this, com.obvivik.MainActivity.class);
		startActivity(intent);
		finish();
	}

}
