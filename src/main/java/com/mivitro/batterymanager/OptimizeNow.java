/*
 * Switches device power consumers (mobile data, Wi-Fi, auto sync, Bluetooth, GPS, ringer vibrate,
 * ring and media volume, screen brightness and screen-off timeout) to match values stored in
 * shared preferences. The mode methods and ApplyScreenOffSettings read a profile's keys and pass
 * each value to an *OnOff toggle. Each toggle first records the current state under a
 * PREF_SAVE_STATUS_* key. The mobile data, Wi-Fi, sync, Bluetooth and GPS toggles can only turn
 * their feature off. ApplyScreenOnSettings later reads those saved keys, clears them and
 * re-enables whatever was on, so a restore depends on an earlier toggle pass. Mobile data and the
 * interface name for the Wi-Fi byte counter are reached through reflection; failures there print a
 * stack trace and return false, or yield -1 for the counter.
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
import com.obvivik.utils.SharedPreferencesUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class OptimizeNow {
	Activity activity;
	SharedPreferencesUtils sharedpref = new SharedPreferencesUtils();
	Context mContext;
	/**
	 * Left null when the PREF_ANTI_VIRUS_TAB preference is true at construction; bluetoothOnOff
	 * checks for null before using it.
	 */
	BluetoothAdapter bluetoothAdapter ;
	AudioManager audioManager;
	WifiManager wifimanager;
	/**
	 * Uses the context returned by MyApplication.getAppContext and leaves activity null, so
	 * setBrightness changes nothing for instances built this way.
	 */
	OptimizeNow(){
		mContext=MyApplication.getAppContext();
		audioManager=(AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE);
		boolean isEnableAV=sharedpref.fechSharedPreferenesBoolean(mContext, "PREF_ANTI_VIRUS_TAB", false);
		if (!isEnableAV)
			bluetoothAdapter  = BluetoothAdapter.getDefaultAdapter();
	}
	/**
	 * Keeps the activity as well as using it as the context; only instances built here can change
	 * brightness, because setBrightness needs the activity's window.
	 */
	OptimizeNow(Activity cntx){
		mContext=cntx;
		this.activity=cntx;
		audioManager=(AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE);
		boolean isEnableAV=sharedpref.fechSharedPreferenesBoolean(mContext, "PREF_ANTI_VIRUS_TAB", false);
		if (!isEnableAV)
			bluetoothAdapter  = BluetoothAdapter.getDefaultAdapter();
	}
	/**
	 * Sets activity to null explicitly, so setBrightness returns true without touching any
	 * setting.
	 */
	OptimizeNow(Context cntx){
		mContext=cntx;
		this.activity=null;
		audioManager=(AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE);
		boolean isEnableAV=sharedpref.fechSharedPreferenesBoolean(mContext, "PREF_ANTI_VIRUS_TAB", false);
		if (!isEnableAV)
			bluetoothAdapter  = BluetoothAdapter.getDefaultAdapter();
	}

	/**
	 * Matches case-insensitively, so "DEFAULT_MODE" selects the default profile; any other name
	 * returns false with no change, and a null name throws NullPointerException.
	 */
	public boolean setSelectedMode(String modeSelected){
		if(modeSelected.equalsIgnoreCase("default_mode")){
			return defaultModeSelected();
		}else if(modeSelected.equalsIgnoreCase("user_mode"))
			return userModeSelected();
		else
			// no mode selected, do nothing
			return false;
	}
	/**
	 * Applies the default_* profile. Missing boolean keys default to true, meaning keep the
	 * feature on, so with nothing stored no feature is switched off, though each toggle still
	 * saves the current state for a later restore. Each toggle's result is only logged; the method
	 * returns true whatever happened.
	 */
	public boolean defaultModeSelected(){
		boolean status;
		String statusStr;
		status=sharedpref.fechSharedPreferenesBoolean(mContext, "default_mobiledata_status", true);
		if(mobileDataOnOff(status)){
			Log.e("##Mobile Data","DONE"+status);
		}

		status=sharedpref.fechSharedPreferenesBoolean(mContext, "default_wifi_status", true);
		if(wifiDataOnOff(status)){
			Log.e("##Wifi","DONE"+status);
		}

		status=sharedpref.fechSharedPreferenesBoolean(mContext, "default_sync_status", true);
		if(synchronousDataOnOff(status)){
			Log.e("##Synchronous","DONE"+status);
		}

		status=sharedpref.fechSharedPreferenesBoolean(mContext, "default_bluetooth_status", true);
		if(bluetoothOnOff(status)){
			Log.e("##bluetooth","DONE"+status);
		}

		status=sharedpref.fechSharedPreferenesBoolean(mContext, "default_gps_status", true);
		if(GPSOnOff(status)){
			Log.e("##GPS","DONE"+status);
		}

		statusStr=sharedpref.fechSharedPreferenes(mContext, "default_screentimeout_status", "01m");

		// format: two digits followed by 's' (seconds) or 'm' (minutes)
		int timeout;
		// The string needs at least three characters or charAt throws, and the first two must be
		// digits or parseInt throws NumberFormatException. Example: the default "01m" has 'm' at
		// index 2, so timeout = 1*1000*60 = 60000 ms; "15s" gives 15*1000 = 15000 ms; any other
		// third character gives 15.
		char tm=statusStr.charAt(2);
		if(tm=='s')
			timeout=Integer.parseInt(""+statusStr.charAt(0)+statusStr.charAt(1))*1000;
		else if(tm=='m')
			timeout=Integer.parseInt(""+statusStr.charAt(0)+statusStr.charAt(1))*1000*60;
		else
			timeout=15;
		if(setScreenTimeout(timeout)){
			Log.e("##setScreenTimeout","DONE"+timeout);	
		}

		return true;
	}
	/**
	 * Applies the user_* profile: the same five toggles as the default profile, plus ring and
	 * media volume as percentage strings and the vibrate switch. With no stored vibrate value, the
	 * default false calls vibrateOnOff(false), which moves the ringer from vibrate to normal if it
	 * is currently vibrate.
	 */
	public boolean userModeSelected(){
		boolean status;
		String statusStr;
		status=sharedpref.fechSharedPreferenesBoolean(mContext, "user_mobiledata_status", true);
		if(mobileDataOnOff(status)){
			Log.e("##Mobile Data","DONE"+status);
		}

		status=sharedpref.fechSharedPreferenesBoolean(mContext, "user_wifi_status", true);
		if(wifiDataOnOff(status)){
			Log.e("##Wifi","DONE"+status);
		}

		status=sharedpref.fechSharedPreferenesBoolean(mContext, "user_sync_status", true);
		if(synchronousDataOnOff(status)){
			Log.e("##Synchronous","DONE"+status);
		}

		status=sharedpref.fechSharedPreferenesBoolean(mContext, "user_bluetooth_status", true);
		if(bluetoothOnOff(status)){
			Log.e("##bluetooth","DONE"+status);
		}

		status=sharedpref.fechSharedPreferenesBoolean(mContext, "user_gps_status", true);
		if(GPSOnOff(status)){
			Log.e("##GPS","DONE"+status);
		}

		statusStr=sharedpref.fechSharedPreferenes(mContext, "user_ringtone_status", "30");
		// parseInt throws NumberFormatException unless the stored value is a plain integer; the
		// default "30" means 30 percent of the stream maximum.
		if(setRingtoneVolume(Integer.parseInt(statusStr))){
			Log.e("##RingtoneVolume","DONE"+statusStr);
		}

		statusStr=sharedpref.fechSharedPreferenes(mContext, "user_mediavolume_status", "30");
		if(setMediaVolume(Integer.parseInt(statusStr))){
			Log.e("##MediaVolume","DONE"+statusStr);
		}

		status=sharedpref.fechSharedPreferenesBoolean(mContext, "user_vibrate_status",false);
		if(vibrateOnOff(status)){
			Log.e("##Vibrate","DONE"+status);
		}

		statusStr=sharedpref.fechSharedPreferenes(mContext, "user_screentimeout_status" ,"15s");

		// format: two digits followed by 's' (seconds) or 'm' (minutes)
		int timeout;
		// Same parsing as the default profile; here the default "15s" gives 15000 ms.
		char tm=statusStr.charAt(2);
		if(tm=='s')
			timeout=Integer.parseInt(""+statusStr.charAt(0)+statusStr.charAt(1))*1000;
		else if(tm=='m')
			timeout=Integer.parseInt(""+statusStr.charAt(0)+statusStr.charAt(1))*1000*60;
		else
			timeout=15;
		if(setScreenTimeout(timeout)){
			Log.e("##setScreenTimeout","DONE"+timeout);	
		}

		return true;
	}
	/**
	 * Runs the five toggles from the control_* keys and discards their results; because each
	 * toggle saves the prior state, this must run before ApplyScreenOnSettings for anything to be
	 * restored.
	 */
	public void ApplyScreenOffSettings(){
		boolean status;
		status=sharedpref.fechSharedPreferenesBoolean(mContext, "control_mobiledata", true);
		//screen off and close data connection
		if(mobileDataOnOff(status)){
			Log.e("##Mobile Data","DONE"+status);
		}

		status=sharedpref.fechSharedPreferenesBoolean(mContext, "control_wifi", true);
		if(wifiDataOnOff(status)){
			Log.e("##Wifi","DONE"+status);
		}

		status=sharedpref.fechSharedPreferenesBoolean(mContext, "control_autosync", true);
		if(synchronousDataOnOff(status)){
			Log.e("##Synchronous","DONE"+status);
		}

		status=sharedpref.fechSharedPreferenesBoolean(mContext, "control_bluetooth", true);
		if(bluetoothOnOff(status)){
			Log.e("##bluetooth","DONE"+status);
		}

		status=sharedpref.fechSharedPreferenesBoolean(mContext, "control_gps", true);
		if(GPSOnOff(status)){
			Log.e("##GPS","DONE"+status);
		}
	}
	public void ApplyScreenOnSettings(){
		// screen on restore settings 
		boolean mobileDataStatus,wifiStatus,syncStatus,bluetoothStatus,gpsStatus;
		// All five saved flags are read before any is cleared, then each is reset to false, so a
		// second call in a row restores nothing until another toggle pass saves new state.
		mobileDataStatus=sharedpref.fechSharedPreferenesBoolean(mContext, "PREF_SAVE_STATUS_MOBLIDATA", false);
		wifiStatus=sharedpref.fechSharedPreferenesBoolean(mContext, "PREF_SAVE_STATUS_WIFI", false);
		syncStatus=sharedpref.fechSharedPreferenesBoolean(mContext, "PREF_SAVE_STATUS_SYNC", false);
		bluetoothStatus=sharedpref.fechSharedPreferenesBoolean(mContext, "PREF_SAVE_STATUS_BLUETOOTH", false);
		gpsStatus=sharedpref.fechSharedPreferenesBoolean(mContext, "PREF_SAVE_STATUS_GPS", false);
		sharedpref.saveSharedPreferencesBoolean(mContext, "PREF_SAVE_STATUS_WIFI", false);
		sharedpref.saveSharedPreferencesBoolean(mContext, "PREF_SAVE_STATUS_SYNC", false);
		sharedpref.saveSharedPreferencesBoolean(mContext, "PREF_SAVE_STATUS_GPS", false);
		sharedpref.saveSharedPreferencesBoolean(mContext, "PREF_SAVE_STATUS_BLUETOOTH", false);
		sharedpref.saveSharedPreferencesBoolean(mContext, "PREF_SAVE_STATUS_MOBLIDATA", false);

		if(wifiStatus){
			WifiManager wifiManager=(WifiManager)mContext.getSystemService(Context.WIFI_SERVICE);
			if(!wifiManager.isWifiEnabled()){
				wifiManager.setWifiEnabled(true);
			}
		}

		if(gpsStatus){
			String allowedLocationProviders;
			allowedLocationProviders = Settings.Secure.getString(mContext.getContentResolver(),Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
			if (!(allowedLocationProviders.contains("gps"))) { //if gps is disabled
				// Same intent that GPSOnOff sends to the settings widget provider; here it goes
				// out only when GPS was saved as on and "gps" is now missing from the allowed
				// providers.
				final Intent poke = new Intent();
				poke.setClassName("com.android.settings", "com.android.settings.widget.SettingsAppWidgetProvider"); 
				poke.addCategory(Intent.CATEGORY_ALTERNATIVE);
				poke.setData(Uri.parse("3"));
				mContext.sendBroadcast(poke);
			}
		}

		// The antivirus preference is read again at call time rather than relying on the
		// constructor's choice, so setting it skips the Bluetooth restore even on an existing
		// instance.
		if(!sharedpref.fechSharedPreferenesBoolean(mContext, "PREF_ANTI_VIRUS_TAB", false)){
			if(bluetoothStatus){
				if(!bluetoothAdapter.isEnabled()){
					bluetoothAdapter.enable();
				}
			}
		}

		if(syncStatus){
			if(!ContentResolver.getMasterSyncAutomatically()){
				ContentResolver.setMasterSyncAutomatically(true);
			}
		}		

		// Mirrors mobileDataOnOff: reflection reads the ConnectivityManager's mService field and
		// finds its setMobileDataEnabled(boolean) method. Data is enabled only when a mobile
		// NetworkInfo exists and is not connected. A null NetworkInfo returns early; no step
		// follows this one.
		if(mobileDataStatus){
			try {
				ConnectivityManager cman = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
				Class<?> conmanClass;
				conmanClass = Class.forName(cman.getClass().getName());
				Field iConnectivityManagerField = conmanClass.getDeclaredField("mService");
				iConnectivityManagerField.setAccessible(true);
				Object iConnectivityManager = iConnectivityManagerField.get(cman);
				Class<?> iConnectivityManagerClass =Class.forName(iConnectivityManager.getClass().getName());
				Method setMobileDataEnabledMethod = iConnectivityManagerClass.getDeclaredMethod("setMobileDataEnabled", Boolean.TYPE);
				setMobileDataEnabledMethod.setAccessible(true);
				NetworkInfo mNetworkInfo = cman.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
				if(mNetworkInfo!=null){
					boolean mConnected=mNetworkInfo.isConnected();
					if(!mConnected){
						setMobileDataEnabledMethod.invoke(iConnectivityManager,true); 
					}
				}else
					return;
			} 
			catch (IllegalArgumentException e) {
				// Reflection failures print a stack trace and are otherwise ignored, leaving
				// mobile data as it was.
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
		}

	}
	/**
	 * 
	 * @param isOn desired state; false turns mobile data off when it is idle
	 * @return true if done the action otherwise false
	 */
	public boolean mobileDataOnOff(boolean isOn) {
		// Stays false unless the reflective invoke completes, so any caught exception returns
		// false.
		boolean isOpFired=false;
		try {
			ConnectivityManager cman = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
			Class<?> conmanClass;
			conmanClass = Class.forName(cman.getClass().getName());
			Field iConnectivityManagerField = conmanClass.getDeclaredField("mService");
			iConnectivityManagerField.setAccessible(true);
			Object iConnectivityManager = iConnectivityManagerField.get(cman);
			Class<?> iConnectivityManagerClass =Class.forName(iConnectivityManager.getClass().getName());
			Method setMobileDataEnabledMethod = iConnectivityManagerClass.getDeclaredMethod("setMobileDataEnabled", Boolean.TYPE);
			setMobileDataEnabledMethod.setAccessible(true);
			NetworkInfo mNetworkInfo = cman.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			// A null NetworkInfo returns false before anything is saved, so
			// PREF_SAVE_STATUS_MOBLIDATA keeps whatever value it already had.
			if(mNetworkInfo!=null){
				boolean mConnected=mNetworkInfo.isConnected();
				// saving old data connection value for further case
				sharedpref.saveSharedPreferencesBoolean(mContext, "PREF_SAVE_STATUS_MOBLIDATA",mConnected);
				TelephonyManager telephonyManager=(TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);
				// Data is cut only when it is connected, the caller wants it off, and the
				// telephony manager reports no data activity; an active transfer leaves it on, and
				// isOn true never turns data on.
				if (mConnected && (!isOn) && telephonyManager.getDataActivity() == TelephonyManager.DATA_ACTIVITY_NONE) {
					setMobileDataEnabledMethod.invoke(iConnectivityManager,false);
					isOpFired=true;
				} 
			}else
				return isOpFired;
		} 
		catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
		return isOpFired;
	}

	/**
	 * 
	 * @param isOn desired state; false turns wifi off when it is idle
	 * @return true if done the action otherwise false
	 */
	public boolean wifiDataOnOff(boolean isOn){
		boolean isOpFired=false;
		WifiManager wifiManager=(WifiManager)mContext.getSystemService(Context.WIFI_SERVICE);
		boolean isEnabled=wifiManager.isWifiEnabled();
		sharedpref.saveSharedPreferencesBoolean(mContext, "PREF_SAVE_STATUS_WIFI", isEnabled);
		// Judges idleness by reading the interface's received-byte counter twice, 2.5 s apart,
		// which blocks the calling thread for that time. Example: readings 10000 then 12500 give
		// an interval of 2500, under the 3072-byte limit, so Wi-Fi is turned off; 10000 then 15000
		// give 5000 and leave it on.
		if(isEnabled && !isOn){
			long initialData=getWifiInterfaceAndData();
			try {
				Thread.sleep(2500);
			} catch (InterruptedException e) {}
			long interval=getWifiInterfaceAndData()-initialData;
			boolean isComeWithWifi=true;
			// wifi is only turned off while idle: less than 3kb received during the interval, and
			// both readings of the counter succeeded
			if(interval>(2*1024*1.5) || initialData<0 || interval<0){
				isComeWithWifi=false;
			}
			if(isComeWithWifi){
				wifiManager.setWifiEnabled(false);
				isOpFired=true;
			}
		}
		return isOpFired;
	}
	/**
	 * 
	 * @param isOn desired state; false turns auto sync off
	 * @return true if done the action otherwise false
	 */
	public boolean synchronousDataOnOff(boolean isOn){
		boolean isOpFired=false;
		// The master sync flag covers all accounts and providers, so turning it off stops
		// automatic sync for every account at once.
		boolean isEnabled=ContentResolver.getMasterSyncAutomatically();
		sharedpref.saveSharedPreferencesBoolean(mContext, "PREF_SAVE_STATUS_SYNC", isEnabled);
		if(isEnabled && !isOn){
			ContentResolver.setMasterSyncAutomatically(false);
			isOpFired=true;
		}
		return isOpFired;
	}

	/**
	 * 
	 * @param isOn desired state; false turns bluetooth off
	 * @return true if done the action otherwise false
	 */
	public boolean bluetoothOnOff(boolean isOn){
		boolean isOpFired=false;
		// With the antivirus preference set, nothing is saved or changed and false is returned, so
		// PREF_SAVE_STATUS_BLUETOOTH keeps its earlier value.
		if(!sharedpref.fechSharedPreferenesBoolean(mContext, "PREF_ANTI_VIRUS_TAB", false)){
			if(bluetoothAdapter != null) {
				sharedpref.saveSharedPreferencesBoolean(mContext, "PREF_SAVE_STATUS_BLUETOOTH", bluetoothAdapter.isEnabled());
				if(bluetoothAdapter.isEnabled()==true && !isOn){
					bluetoothAdapter.disable();
					isOpFired=true;
				}
			} else {
				Log.e("##Problem With Bluetooth","");
			}
		}
		return isOpFired;
	}

	//GPS TURN ON
	private void turnGPSOn(){
		String allowedLocationProviders;
		allowedLocationProviders = Settings.Secure.getString(mContext.getContentResolver(),Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
		// turnGPSOff sends an identical intent; the two methods differ only in which GPS state
		// they require before sending it.
		if (!(allowedLocationProviders.contains("gps"))) { //if gps is disabled
			final Intent poke1 = new Intent();
			poke1.setClassName("com.android.settings", "com.android.settings.widget.SettingsAppWidgetProvider"); 
			poke1.addCategory(Intent.CATEGORY_ALTERNATIVE);
			poke1.setData(Uri.parse("3"));
			mContext.sendBroadcast(poke1);
		}
	}
	//GPS Turn OFF
	private void turnGPSOff(){
		String allowedLocationProviders;
		allowedLocationProviders = Settings.Secure.getString(mContext.getContentResolver(),Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
		// Sends only while "gps" is listed among the allowed providers.
		if ((allowedLocationProviders.contains("gps"))) { //if gps is enabled
			final Intent poke1 = new Intent();
			poke1.setClassName("com.android.settings", "com.android.settings.widget.SettingsAppWidgetProvider"); 
			poke1.addCategory(Intent.CATEGORY_ALTERNATIVE);
			poke1.setData(Uri.parse("3"));
			mContext.sendBroadcast(poke1);
		}
	}
	/**
	 * 
	 * @param isOn desired state; false turns GPS off
	 * @return true if done the action otherwise false
	 */
	public boolean GPSOnOff(boolean isOn){
		boolean isOpFired=false;
		boolean isEnabled;
		String allowedLocationProviders = Settings.Secure.getString(mContext.getContentResolver(),Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
		// GPS counts as enabled when "gps" appears anywhere in the comma-separated provider list;
		// for example "network,gps" gives true.
		isEnabled=allowedLocationProviders.contains("gps");

		sharedpref.saveSharedPreferencesBoolean(mContext, "PREF_SAVE_STATUS_GPS", isEnabled);
		if(isEnabled && !isOn){
			final Intent poke = new Intent();
			poke.setClassName("com.android.settings",
					"com.android.settings.widget.SettingsAppWidgetProvider");
			poke.addCategory(Intent.CATEGORY_ALTERNATIVE);
			poke.setData(Uri.parse("3"));
			Intent gpsChangeIntent;
			// Two broadcasts go out: a GPS_ENABLED_CHANGE intent with enabled=false, then the
			// settings widget intent. isOpFired is set once both sendBroadcast calls return,
			// whether or not any receiver acted on them.
			gpsChangeIntent = new Intent("android.location.GPS_ENABLED_CHANGE");
			gpsChangeIntent.putExtra("enabled",false);
			mContext.sendBroadcast(gpsChangeIntent);
			mContext.sendBroadcast(poke);
			isOpFired=true;
		}
		return isOpFired;
	}
	/**
	 * 
	 * @param isOn true for vibrate mode, false for normal ringer mode
	 * @return true if done the action otherwise false
	 */
	public boolean vibrateOnOff(boolean isOn){
		boolean isOpFired=false;
		// Only moves between vibrate and normal: turning vibrate off from silent does nothing,
		// while turning it on from normal or silent switches to vibrate.
		int currentSetting = audioManager.getRingerMode();

		if(currentSetting == AudioManager.RINGER_MODE_VIBRATE && !isOn){
			audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
			isOpFired=true;
		}else if(!(audioManager.getRingerMode()==AudioManager.RINGER_MODE_VIBRATE) && isOn){
			audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
			isOpFired=true;
		}
		return isOpFired;
	}
	/**
	 * 
	 * @param volume 0-100
	 * @return true if done the action otherwise false
	 */
	public boolean setRingtoneVolume(int volume) {
		boolean isOpFired=false;

		int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_RING);
		// Scales the percentage to the stream's step count with integer math. Example with a
		// maximum of 7: 30 percent gives 210, then 210/100 = 2. 10 percent gives 70, which lies
		// between 0 and 100 and becomes 1 instead of rounding down to 0. 0 stays 0. Over 100
		// percent exceeds the maximum and is clamped to it.
		volume=volume*maxVolume;
		if((volume>0 && volume<100))
			volume=1;
		else
			volume=volume/100;
		// Every branch sets the volume, so true is returned for any input; FLAG_ALLOW_RINGER_MODES
		// lets the volume change move the ringer mode, and FLAG_PLAY_SOUND plays a sample tone.
		if(volume>maxVolume){
			audioManager.setStreamVolume(AudioManager.STREAM_RING,maxVolume, AudioManager.FLAG_ALLOW_RINGER_MODES | AudioManager.FLAG_PLAY_SOUND);
			isOpFired=true;
		}else if(volume<=maxVolume){
			audioManager.setStreamVolume(AudioManager.STREAM_RING,volume, AudioManager.FLAG_ALLOW_RINGER_MODES | AudioManager.FLAG_PLAY_SOUND);
			isOpFired=true;
		}
		return isOpFired;
	}
	/**
	 * 
	 * @param volume 0-100
	 * @return true if done the action otherwise false
	 */
	public boolean setMediaVolume(int volume) {
		boolean isOpFired=false;
		int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// Same scaling as setRingtoneVolume, applied to the music stream; FLAG_SHOW_UI shows the
		// system volume panel.
		volume=volume*maxVolume;
		if((volume>0 && volume<100))
			volume=1;
		else
			volume=volume/100;

		if(volume>maxVolume){
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,maxVolume, AudioManager.FLAG_SHOW_UI);
			isOpFired=true;
		}
		else if(volume<=maxVolume){
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,volume, AudioManager.FLAG_SHOW_UI);
			isOpFired=true;
		}
		return isOpFired;

	}

	public boolean setBrightness(String brightness){
		if(activity==null)
			return true;

		// "user_mode" and "default_mode" (any case) read a stored percentage defaulting to "40";
		// any other argument uses 40. A non-numeric stored value makes parseInt throw.
		if(brightness.equalsIgnoreCase("user_mode")){
			brightness=sharedpref.fechSharedPreferenes(mContext, "user_brightness_status", "40");
		}else if(brightness.equalsIgnoreCase("default_mode")){
			brightness=sharedpref.fechSharedPreferenes(mContext, "default_brightness_status", "40");
		}else{
			brightness="40";
		}

		final ContentResolver contentResolver = mContext.getContentResolver();
		// The stored value is a percentage; the system setting takes 0-255 and the window 0-1.
		Settings.System.putInt(contentResolver,Settings.System.SCREEN_BRIGHTNESS,Integer.parseInt(brightness)*255/100);
		// For 40 percent the system setting receives 40*255/100 = 102 and the window 0.4; the
		// window attribute takes effect for this activity at once.
		final WindowManager.LayoutParams params = activity.getWindow().getAttributes();
		params.screenBrightness = Integer.parseInt(brightness)/100f;
		activity.getWindow().setAttributes(params);
		return true;
	}
	/**
	 * 
	 * @param time in milisecond
	 * @return true
	 */
	public boolean setScreenTimeout(int time){
		// The value is written with no range check, and putInt's own boolean result is ignored, so
		// the method always returns true.
		Settings.System.putInt(mContext.getContentResolver(),Settings.System.SCREEN_OFF_TIMEOUT,time);
		return true;
	}

	/**
	 * Reads the Wi-Fi interface's received-byte count from sysfs. The interface name comes from
	 * the "wifi.interface" system property via reflection on android.os.SystemProperties, with an
	 * empty name falling back to "eth0". The first line of
	 * /sys/class/net/<iface>/statistics/rx_bytes is then parsed as a long.
	 */
	private long getWifiInterfaceAndData(){
		long recvPkt=-1; // -1 when the counter can't be read
		final String rx_pkt_file_prefix="/sys/class/net/";
		final String rx_pkts_file_postfix="/statistics/rx_bytes";
		try {
			final Class<?> SystemProperties = Class.forName("android.os.SystemProperties");
			final Method get = SystemProperties.getMethod("get", new Class[] {
					String.class
			});
			String wifiInterface=((String)get.invoke(null, "wifi.interface"));
			if(wifiInterface.equals(null) || "".equals(wifiInterface))
				wifiInterface="eth0";
			final String devclassfile = rx_pkt_file_prefix + wifiInterface+rx_pkts_file_postfix;
			File wifiRecvData = new File(devclassfile);
			if (wifiRecvData.exists()) {
				final FileReader fstream = new FileReader(devclassfile);
				final BufferedReader in = new BufferedReader(fstream, 256);
				final String flag=in.readLine();

				// A null line, meaning an empty file, leaves -1. A non-numeric line throws
				// NumberFormatException, which the catch below swallows, also leaving -1.
				if(flag!=null)
					recvPkt=Long.parseLong(flag);
				in.close();
				fstream.close();
			}
		}
		catch (final Exception e) {
		}
		return recvPkt;
	}
}
