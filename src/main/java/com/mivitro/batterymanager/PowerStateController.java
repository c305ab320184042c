/*
 * Switches device radios, sync, sound, brightness and screen timeout to match stored profile or
 * control preferences, and can later switch radios back on. Each disableX method first records
 * whether its feature is on under a PREF_SAVE_STATUS_* key, then acts only when the requested
 * state is false. applyDefaultProfile, applyUserProfile and restoreControlStates read default_*,
 * user_* or control_* keys and feed them to these methods. restoreSavedStates reads the recorded
 * flags, clears them and re-enables what was on, so it only does something after a disable pass.
 * Bluetooth is left alone whenever PREF_ANTI_VIRUS_TAB is true.
 */
package com.mivitro.batterymanager;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.WindowManager;

import com.obvivik.MyApplication;
import com.obvivik.core.PreferenceHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PowerStateController {
	/**
	 * Context used for every system service and preference call in this class.
	 */
	Context context;
	/**
	 * Only applyBrightness reads this; both constructors leave it null.
	 */
	Activity activity;
	PreferenceHelper prefs;
	AudioManager audioManager;
	/**
	 * Stays null when PREF_ANTI_VIRUS_TAB is true at construction; the Bluetooth paths check that
	 * same flag before using it.
	 */
	BluetoothAdapter bluetoothAdapter;

	/**
	 * Uses the application context from MyApplication, for callers that have no context of their
	 * own.
	 */
	PowerStateController() {
		context = MyApplication.getAppContext();
		prefs = new PreferenceHelper();

		audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

		if (!prefs.getBoolean2(context, "PREF_ANTI_VIRUS_TAB", false)) {
			bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		}

	}

	PowerStateController(Context context) {
		this.context = context;
		activity = null;
		prefs = new PreferenceHelper();

		audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);

		if (!prefs.getBoolean2(this.context, "PREF_ANTI_VIRUS_TAB", false)) {
			bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		}

	}

	/**
	 * Profile names match case-insensitively; any other name changes nothing and returns false.
	 */
	public boolean applyProfile(String profileName) {

		if (profileName.equalsIgnoreCase("default_mode")) {
			return applyDefaultProfile();
		}
		else if (profileName.equalsIgnoreCase("user_mode")){
			return applyUserProfile();
		}
		
		
		return false;
	}

	/**
	 * The true defaults mean a missing key leaves that feature as it is. Unlike applyUserProfile,
	 * this touches no volume or vibrate setting. It always returns true; the per-feature results
	 * only decide what is logged.
	 */
	@SuppressWarnings("static-access")
	public boolean applyDefaultProfile() {

		boolean mobileDataStatus = prefs.getBoolean2(context, "default_mobiledata_status", true);
		if (disableMobileData(mobileDataStatus)) {
			Log.e("##Mobile Data", "DONE" + mobileDataStatus);
		}
		boolean wifiStatus = prefs.getBoolean2(context, "default_wifi_status", true);
		if (disableWifi(wifiStatus)) {
			Log.e("##Wifi", "DONE" + wifiStatus);
		}
		boolean autoSyncStatus = prefs.getBoolean2(context, "default_sync_status", true);
		if (disableAutoSync(autoSyncStatus)) {
			Log.e("##Synchronous", "DONE" + autoSyncStatus);
		}

		boolean bluetoothStatus = prefs.getBoolean2(context, "default_bluetooth_status", true);
		if (disableBluetooth(bluetoothStatus)) {
			Log.e("##bluetooth", "DONE" + bluetoothStatus);
		}

		boolean gpsStatus = prefs.getBoolean2(context, "default_gps_status", true);
		if (disableGps(gpsStatus)) {
			Log.e("##GPS", "DONE" + gpsStatus);
		}

		
		

		// Timeout is stored as two digits followed by 's' (seconds) or 'm' (minutes)
		String defaultScreenTimeoutStatus = prefs.getString2(context, "default_screentimeout_status", "01m");
		// 15 is passed on unchanged when the third character is neither 's' nor 'm'.
		int screentimeOutValue = 15;

		// Example: the default "01m" gives 1 * 60 * 1000 = 60000 ms, and "30s" gives 30000 ms. The
		// string needs at least three characters and two leading digits, or charAt or parseInt
		// throws.
		if (defaultScreenTimeoutStatus.charAt(2) == 's') {
			byte tempbyte[] = { (byte) defaultScreenTimeoutStatus.charAt(0), (byte) defaultScreenTimeoutStatus.charAt(1) };
			String tempstring = "" + (char) tempbyte[0] + (char) tempbyte[1];
			screentimeOutValue = Integer.parseInt(tempstring);
			screentimeOutValue = screentimeOutValue * 1000;

		}
		else if (defaultScreenTimeoutStatus.charAt(2) == 'm') {
			byte tempbyte[] = { (byte) defaultScreenTimeoutStatus.charAt(0), (byte) defaultScreenTimeoutStatus.charAt(1) };
			String tempstring = "" + (char) tempbyte[0] + (char) tempbyte[1];
			screentimeOutValue = Integer.parseInt(tempstring);
			screentimeOutValue = screentimeOutValue * 60 * 1000;

		}
		if (setScreenTimeout(screentimeOutValue)) {
			Log.e("##setScreenTimeout", "DONE" + screentimeOutValue);
		}

		return true;

	}

	/**
	 * Runs the same five radio and sync steps as applyDefaultProfile on user_* keys, then sets
	 * ring and media volume and vibrate mode. It always returns true.
	 */
	@SuppressWarnings("static-access")
	public boolean applyUserProfile() {

		boolean mobileDataStatus = prefs.getBoolean2(context, "user_mobiledata_status", true);
		if (disableMobileData(mobileDataStatus)) {
			Log.e("##Mobile Data", "DONE" + mobileDataStatus);
		}
		boolean wifiStatus = prefs.getBoolean2(context, "user_wifi_status", true);
		if (disableWifi(wifiStatus)) {
			Log.e("##Wifi", "DONE" + wifiStatus);
		}
		boolean autoSyncStatus = prefs.getBoolean2(context, "user_sync_status", true);
		if (disableAutoSync(autoSyncStatus)) {
			Log.e("##Synchronous", "DONE" + autoSyncStatus);
		}

		boolean bluetoothStatus = prefs.getBoolean2(context, "user_bluetooth_status", true);
		if (disableBluetooth(bluetoothStatus)) {
			Log.e("##bluetooth", "DONE" + bluetoothStatus);
		}

		boolean gpsStatus = prefs.getBoolean2(context, "user_gps_status", true);
		if (disableGps(gpsStatus)) {
			Log.e("##GPS", "DONE" + gpsStatus);
		}
		
		
		// Volumes are stored as percentage strings; "30" is the default for both.
		String userRingtoneVolumeStatus = prefs.getString2(context, "user_ringtone_status", "30");
		if (setRingtoneVolume(Integer.parseInt(userRingtoneVolumeStatus))) {
			Log.e("##RingtoneVolume", "DONE" + userRingtoneVolumeStatus);
		}
		
		String userMediaVolumeStatus = prefs.getString2(context, "user_mediavolume_status", "30");
		if (setMediaVolume(Integer.parseInt(userMediaVolumeStatus))) {
			Log.e("##MediaVolume", "DONE" + userMediaVolumeStatus);
		}
		
		
		
		// The default is false, so a missing key switches vibrate off if it is on.
		boolean vibrateStatus = prefs.getBoolean2(context, "user_vibrate_status", false);
		if (setVibrateMode(vibrateStatus)) {
			Log.e("##Vibrate", "DONE" + vibrateStatus);
		}
		
		
		
		
		

		// The default "15s" gives 15000 ms through the same two-digit parsing as the default
		// profile.
		String userScreenTimeoutStatus = prefs.getString2(context, "user_screentimeout_status", "15s");
		int screentimeOutValue = 15;

		if (userScreenTimeoutStatus.charAt(2) == 's') {
			byte tempbyte[] = { (byte) userScreenTimeoutStatus.charAt(0), (byte) userScreenTimeoutStatus.charAt(1) };
			String tempstring = "" + (char) tempbyte[0] + (char) tempbyte[1];
			screentimeOutValue = Integer.parseInt(tempstring);
			screentimeOutValue = screentimeOutValue * 1000;

		}
		else if (userScreenTimeoutStatus.charAt(2) == 'm') {
			byte tempbyte[] = { (byte) userScreenTimeoutStatus.charAt(0), (byte) userScreenTimeoutStatus.charAt(1) };
			String tempstring = "" + (char) tempbyte[0] + (char) tempbyte[1];
			screentimeOutValue = Integer.parseInt(tempstring);
			screentimeOutValue = screentimeOutValue * 60 * 1000;

		}
		if (setScreenTimeout(screentimeOutValue)) {
			Log.e("##setScreenTimeout", "DONE" + screentimeOutValue);
		}

		return true;
	}

	/**
	 * Applies the five control_* switches set in ScreenOffSettingsFragment. A switch left on, the
	 * default, keeps that feature as it is; a switch turned off turns the feature off. Each call
	 * also overwrites the PREF_SAVE_STATUS_* records that restoreSavedStates later reads.
	 */
	@SuppressWarnings("static-access")
	public void restoreControlStates()
	{
		boolean mobileDataStatus = prefs.getBoolean2(context, "control_mobiledata", true);
		if (disableMobileData(mobileDataStatus)) {
			Log.e("##Mobile Data", "DONE" + mobileDataStatus);
		}
		boolean wifiStatus = prefs.getBoolean2(context, "control_wifi", true);
		if (disableWifi(wifiStatus)) {
			Log.e("##Wifi", "DONE" + wifiStatus);
		}
		boolean autoSyncStatus = prefs.getBoolean2(context, "control_autosync", true);
		if (disableAutoSync(autoSyncStatus)) {
			Log.e("##Synchronous", "DONE" + autoSyncStatus);
		}

		boolean bluetoothStatus = prefs.getBoolean2(context, "control_bluetooth", true);
		if (disableBluetooth(bluetoothStatus)) {
			Log.e("##bluetooth", "DONE" + bluetoothStatus);
		}

		boolean gpsStatus = prefs.getBoolean2(context, "control_gps", true);
		if (disableGps(gpsStatus)) {
			Log.e("##GPS", "DONE" + gpsStatus);
		}
	}
	
	
	/**
	 * Turns back on each radio or sync that the last disable pass recorded as on and that is now
	 * off. A missing flag counts as off, so nothing happens without a prior pass.
	 */
	public void restoreSavedStates() {
		boolean mobileDataState = prefs.getBoolean2(context, "PREF_SAVE_STATUS_MOBLIDATA", false);
		boolean wifiSettingState = prefs.getBoolean2(context, "PREF_SAVE_STATUS_WIFI", false);
		boolean syncState = prefs.getBoolean2(context, "PREF_SAVE_STATUS_SYNC", false);
		boolean bluetoothState = prefs.getBoolean2(context, "PREF_SAVE_STATUS_BLUETOOTH", false);
		boolean GpsState = prefs.getBoolean2(context, "PREF_SAVE_STATUS_GPS", false);
		
		
		// The flags are cleared before acting, so a second call without a new disable pass changes
		// nothing.
		prefs.setBoolean(context, "PREF_SAVE_STATUS_WIFI", false);
		prefs.setBoolean(context, "PREF_SAVE_STATUS_SYNC", false);
		prefs.setBoolean(context, "PREF_SAVE_STATUS_GPS", false);
		prefs.setBoolean(context, "PREF_SAVE_STATUS_BLUETOOTH", false);
		prefs.setBoolean(context, "PREF_SAVE_STATUS_MOBLIDATA", false);
		
		// Wi-Fi is switched on only if it is currently off.
		if(wifiSettingState)
		{
			 WifiManager wifimgr;
			
				wifimgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
				
				if (!wifimgr.isWifiEnabled()) {
					wifimgr.setWifiEnabled(true);
					
				} 
		}
		
		// Sends the same settings widget broadcast as disableGps, but only when the allowed
		// providers lack gps.
		if(GpsState)
		{
			String provider = Settings.Secure.getString(context.getContentResolver(),Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
			
			if (!provider.contains("gps")) { 
				   final Intent poke = new Intent();
				   poke.setClassName("com.android.settings", "com.android.settings.widget.SettingsAppWidgetProvider"); 
				   poke.addCategory(Intent.CATEGORY_ALTERNATIVE);
				   poke.setData(Uri.parse("3")); 
				   context.sendBroadcast(poke);
				 }
		}
		
		// Bluetooth is skipped under PREF_ANTI_VIRUS_TAB, the same condition under which the
		// constructors leave bluetoothAdapter null.
		if(!prefs.getBoolean2(context, "PREF_ANTI_VIRUS_TAB", false))
		{
			if (bluetoothState) {

				if (!bluetoothAdapter.isEnabled()) {
					bluetoothAdapter.enable();
				}

				
			}
		}

		if(syncState)
		{
			//Sync
			boolean masterSyncAutomatically = ContentResolver.getMasterSyncAutomatically(); 
			// Auto-sync is set only when it is currently off.
			if (!masterSyncAutomatically) {
				ContentResolver.setMasterSyncAutomatically(true);
				
			}

		}
		
		if(mobileDataState)
		{
			// Uses the same reflected setMobileDataEnabled as disableMobileData, with true, and
			// only when the mobile network exists and is not connected. Any reflection failure is
			// printed and the other steps are already done.
			try {
				
				
				final ConnectivityManager conman = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
				
				final Class<?> conmanClass = Class.forName(conman.getClass().getName());
				final Field iConnectivityManagerField = conmanClass.getDeclaredField("mService");
				iConnectivityManagerField.setAccessible(true);
				final Object iConnectivityManager = iConnectivityManagerField.get(conman);
				final Class<?> iConnectivityManagerClass = Class
						.forName(iConnectivityManager.getClass().getName());
				final Method setMobileDataEnabledMethod = iConnectivityManagerClass.getDeclaredMethod(
						"setMobileDataEnabled", Boolean.TYPE);
				setMobileDataEnabledMethod.setAccessible(true);
				
				final NetworkInfo mobileNetworkDetail = conman
						.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
				
				if (mobileNetworkDetail != null) {
					 
					if (!mobileNetworkDetail.isConnected()) {
						
						 setMobileDataEnabledMethod.invoke(iConnectivityManager, true);
					}
				}
			} catch (final IllegalArgumentException e) {
				e.printStackTrace();
			} catch (final IllegalAccessException e) {
				e.printStackTrace();
			} catch (final InvocationTargetException e) {
				e.printStackTrace();
			} catch (final ClassNotFoundException e) {
				e.printStackTrace();
			} catch (final SecurityException e) {
				e.printStackTrace();
			} catch (final NoSuchFieldException e) {
				e.printStackTrace();
			} catch (final NoSuchMethodException e) {
				e.printStackTrace();
			}
		}
	
	}
	
	// Turns mobile data off through the hidden setMobileDataEnabled of the connectivity service
	public boolean disableMobileData(boolean state) {

		
		try {
			
			
			final ConnectivityManager conman = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			
			// A missing class, field or method lands in the catch blocks below, and the method
			// returns false.
			final Class<?> conmanClass = Class.forName(conman.getClass().getName());
			final Field iConnectivityManagerField = conmanClass.getDeclaredField("mService");
			iConnectivityManagerField.setAccessible(true);
			final Object iConnectivityManager = iConnectivityManagerField.get(conman);
			final Class<?> iConnectivityManagerClass = Class
					.forName(iConnectivityManager.getClass().getName());
			final Method setMobileDataEnabledMethod = iConnectivityManagerClass.getDeclaredMethod(
					"setMobileDataEnabled", Boolean.TYPE);
			setMobileDataEnabledMethod.setAccessible(true);
			
			final NetworkInfo mobileNetworkDetail = conman
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			
			// With no mobile network info, nothing is recorded and false is returned.
			if (mobileNetworkDetail != null) {
				 final boolean isMobileNetworkConnected = mobileNetworkDetail.isConnected();
				// The connection is recorded before deciding, so restoreSavedStates reconnects
				// only what was connected.
				prefs.setBoolean(context, "PREF_SAVE_STATUS_MOBLIDATA", isMobileNetworkConnected);
			
				TelephonyManager tMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
				
					// Turns data off only when it is connected, the request is false and the data
					// link shows no current traffic; true is returned only after that invoke.
					if (isMobileNetworkConnected && state == false) {
						
						if (tMgr.getDataActivity() == TelephonyManager.DATA_ACTIVITY_NONE) {
							setMobileDataEnabledMethod.invoke(iConnectivityManager, false);
							return true;
						}
					}
				
			}
		} catch (final IllegalArgumentException e) {
			e.printStackTrace();
		} catch (final IllegalAccessException e) {
			e.printStackTrace();
		} catch (final InvocationTargetException e) {
			e.printStackTrace();
		} catch (final ClassNotFoundException e) {
			e.printStackTrace();
		} catch (final SecurityException e) {
			e.printStackTrace();
		} catch (final NoSuchFieldException e) {
			e.printStackTrace();
		} catch (final NoSuchMethodException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Records whether Wi-Fi is on, then turns it off only when the request is false and a traffic
	 * sample shows it idle. The sample blocks the calling thread for 2.5 s.
	 */
	public boolean disableWifi(boolean state) {
		
		WifiManager wifimgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		boolean wifiEnabled = wifimgr.isWifiEnabled();
		prefs.setBoolean(context, "PREF_SAVE_STATUS_WIFI", wifiEnabled);
		
		if (wifiEnabled) {
			if (state == false) {
				// Only turn Wi-Fi off when it is nearly idle
				long recv1 = readRxBytes();
				try {

					// An interruption cuts the wait short and is ignored; the second sample is
					// still taken.
					Thread.sleep(2500);

				} catch (InterruptedException e) {

				}
				
				long recv2 = readRxBytes();
				// Example: recv1 = 100000 and recv2 = 102000 give 2000, at most 3072, so Wi-Fi is
				// turned off.
				long thruput = recv2 - recv1;
				// 3072 bytes in 2.5 s is about 1.2 KB/s. If either reading fails (-1), Wi-Fi stays on.
				if (recv1 >= 0 && recv2 >= 0 && thruput <= 3072) {
					if (state == false)
					{
						wifimgr.setWifiEnabled(false);
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Records the global auto-sync switch and turns it off when the request is false; it returns
	 * true only when it did so.
	 */
	public boolean disableAutoSync(boolean state) {
		
		
		boolean masterSyncAutomatically = ContentResolver.getMasterSyncAutomatically(); 
		prefs.setBoolean(context, "PREF_SAVE_STATUS_SYNC", masterSyncAutomatically);
		if (masterSyncAutomatically) {
			if (state == false) {
				ContentResolver.setMasterSyncAutomatically(false);
				return true;
			}
		}
		return false;
	}

	public boolean disableBluetooth(boolean state) {
		
		
		
		// Under PREF_ANTI_VIRUS_TAB nothing is recorded, so PREF_SAVE_STATUS_BLUETOOTH keeps its
		// earlier value.
		if (!prefs.getBoolean2(context, "PREF_ANTI_VIRUS_TAB", false)) {

			// A null adapter is recorded as off.
			prefs.setBoolean(context, "PREF_SAVE_STATUS_BLUETOOTH", bluetoothAdapter != null && bluetoothAdapter.isEnabled());
			if (bluetoothAdapter != null) {
				if (bluetoothAdapter.isEnabled()) {
					if (state == false) {

						bluetoothAdapter.disable();
						return true;
					}
				}
			} else {
				Log.e("##Problem With Bluetooth", "");
			}
		}
		return false;
	}

	public boolean disableGps(boolean state) {

		// GPS counts as on when the allowed location providers string contains gps.
		String provider = Settings.Secure.getString(context.getContentResolver(),Settings.Secure.LOCATION_PROVIDERS_ALLOWED);

		prefs.setBoolean(context, "PREF_SAVE_STATUS_GPS", provider.contains("gps"));
		if (provider.contains("gps")) {
			if (state == false) {
				

				// Two broadcasts are sent: one announcing GPS disabled, and one to the system
				// settings widget provider.
				Intent i = new Intent("android.location.GPS_ENABLED_CHANGE");
				i.putExtra("enabled", false);
				context.sendBroadcast(i);
				final Intent poke = new Intent();
			    poke.setClassName("com.android.settings", "com.android.settings.widget.SettingsAppWidgetProvider"); 
			    poke.addCategory(Intent.CATEGORY_ALTERNATIVE); 
			    poke.setData(Uri.parse("3")); 
			    context.sendBroadcast(poke);
				

				return true;
			}
		}

		return false;
	}

	

	/**
	 * Switches between vibrate and normal ring modes. True moves any non-vibrate mode to vibrate,
	 * and false moves vibrate to normal. It returns true only when the mode changed.
	 */
	public boolean setVibrateMode(boolean state) {
		
		
		if(audioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE )
		{
			if(state==false)
			{
				audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
				return true;
			}
		}
		else if(audioManager.getRingerMode() != AudioManager.RINGER_MODE_VIBRATE )
		{
			if(state==true)
			{
				audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
				return true;
			}
		}

		return false;
	}

	/**
	 * Maps a percentage onto the ring stream's 0..max steps. It always returns true, since one of
	 * the two branches below always runs.
	 */
	public boolean setRingtoneVolume(int percentage) {
		
		
		int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_RING);
		
		// Example with max 7: 30% gives 210 / 100 = 2. 10% gives 70, which is raised to 1 so a
		// small positive percentage does not round down to silence. 0% gives 0.
		int temp = percentage*max;
		
		
		if(temp>0 && temp<100)
		{
			temp=1;
		}
		else
		{
			temp = temp/100;
		}
		

		// Percentages above 100 are capped; with max 7, 150% gives 10, so 7 is set.
		if (temp > max) {
			audioManager.setStreamVolume(AudioManager.STREAM_RING, max, AudioManager.FLAG_ALLOW_RINGER_MODES | AudioManager.FLAG_PLAY_SOUND);
			return true;
		} else if (temp <= max) {
			audioManager.setStreamVolume(AudioManager.STREAM_RING, temp, AudioManager.FLAG_ALLOW_RINGER_MODES | AudioManager.FLAG_PLAY_SOUND);
			return true;
		}

		return false;
	}
	
	/**
	 * Uses the same mapping as setRingtoneVolume on the music stream, showing the volume UI
	 * instead of playing a sound.
	 */
	public boolean setMediaVolume(int percentage) {
		
		
		int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		int temp = percentage*max;
		
		
		if(temp>0 && temp<100)
		{
			temp=1;
		}
		else
		{
			temp = temp/100;
		}
		
		
		if (temp > max) {
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, max, AudioManager.FLAG_SHOW_UI);
			return true;
		} else if (temp <= max) {
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, temp, AudioManager.FLAG_SHOW_UI);
			return true;
		}

		return false;
	}
	
	/**
	 * Nothing is written unless activity is set, yet true is returned either way. The stored
	 * percentage goes to the system setting as 0-255 and to the window as 0-1.
	 */
	public boolean applyBrightness(String str) {
		
		
		if(activity!=null)
		{
			// Any name other than the two profiles keeps brightness 40.
			int brightness = 40;
			if(str.equalsIgnoreCase("user_mode"))
			{
				brightness =Integer.parseInt(prefs.getString2(context, "user_brightness_status", "40"));
			}
			else
				if(str.equalsIgnoreCase("default_mode"))
				{
					brightness =Integer.parseInt(prefs.getString2(context, "default_brightness_status", "40"));
				}
		
			// Example: 40 becomes 40 * 255 / 100 = 102 for the system setting and 0.4 for the
			// window.
			Settings.System.putInt(context.getContentResolver(), 
			    		  Settings.System.SCREEN_BRIGHTNESS, brightness * 255 / 100);
			    
			// The window attribute sets this activity's window brightness, separately from the
			// system setting written above.
			WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
			lp.screenBrightness = brightness / 100f;
			activity.getWindow().setAttributes(lp);
		}
	
		
		return true;
	}
	
	public boolean setScreenTimeout(int timeoutValue)
	{
		
		
		// The value is in milliseconds; true is returned whatever the write does.
		Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, timeoutValue);

		return true;
	}

	// Reads the received byte counter of the Wi-Fi interface, -1 when unavailable
	private long readRxBytes() {
		try {
			// The interface name comes from the hidden android.os.SystemProperties.get, reached
			// through reflection.
			final Method getMethod = Class.forName("android.os.SystemProperties").getMethod("get", String.class);

			String value = (String) getMethod.invoke(null, "wifi.interface");

			if (value.equals(null) || "".equals(value)) {
				// An empty property value falls back to eth0.
				value = "eth0";
			}
			String counterPath = "/sys/class/net/" + value + "/statistics/rx_bytes";

			// A missing counter file or any exception yields -1, which disableWifi treats as
			// unknown traffic.
			if (new File(counterPath).exists()) {
				FileReader fr = new FileReader(counterPath);
				BufferedReader reader = new BufferedReader(fr, 256);
				String line = reader.readLine();
				long rxBytes = -1;
				// Only the first line is parsed; an empty file yields -1.
				if (line != null) {
					rxBytes = Long.parseLong(line);
				}
				reader.close();
				fr.close();
				return rxBytes;
			} else {
				return -1;
			}
		} catch (Exception e) {

		}
		return -1;
	}
}
