/*
 * Reacts to system broadcasts by switching the app's battery-saving mode and posting battery
 * alerts. onReceive first works out checkReg from the stored PREF_ANTIVIRUS_PLIMUS flag and the
 * device's request status. It then acts on the intent action: a time tick can trigger a scheduled
 * mode change and the battery check, screen on or off applies OptimizeNow's screen settings, and
 * power connect or disconnect can switch mode. Each mode change in onReceive and
 * apply_md_low_power saves mode_selected, calls OptimizeNow.setSelectedMode and setBrightness, and
 * shows a toast. CheckBatteryStatus reads the current battery state and uses saved boolean
 * preferences as once-only flags, so an alert fires once and re-arms when its condition ends.
 */
package com.mivitro.batterymanager;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.widget.Toast;

import com.obvivik.entity.Device;
import com.obvivik.startup.ActivationScreen;
import com.obvivik.utils.CommonMethods;
import com.obvivik.utils.SharedPreferencesUtils;
import com.maxtotalsecurity.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;

/**
 * The helpers read m_context, m_preferences, checkReg and level from fields, so onReceive must set
 * the first three before any helper runs.
 */
public class StartAtBootServiceReceiver extends BroadcastReceiver {
	Context m_context;
	Timer t;
	/**
	 * notify always uses this id, so a new battery notification replaces one that is still
	 * showing.
	 */
	private static final int NOTIFICATION_ID = 23;
	/**
	 * False only when PREF_ANTIVIRUS_PLIMUS is set and the device status is VALID or TRIAL;
	 * otherwise true. The mode features below run when it is false or when either subscription
	 * flag is set.
	 */
	boolean checkReg;
	SharedPreferencesUtils m_preferences;
	/**
	 * Battery percentage computed in CheckBatteryStatus and reused in the toast text of
	 * apply_md_low_power.
	 */
	int level;
	AlertDialog alert11;
	AlertDialog.Builder builder1;
	BroadcastReceiver batteryLevelReceiver;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// Any exception is printed and the rest of the broadcast is skipped. This includes a
		// NumberFormatException from a non-numeric stored value, or a NullPointerException from an
		// intent with no action.
		try{
			//---call to check registration status anywhere---
			Device device = Device.get(context);
			checkReg = false;
			
			m_preferences = new SharedPreferencesUtils();
			m_context = context;
			
			// Example: the flag is set and the status is TRIAL, so checkReg is false; if the flag
			// is unset, checkReg is true whatever the status.
			if (m_preferences.fechSharedPreferenesBoolean(context, "PREF_ANTIVIRUS_PLIMUS",false) == true)
			{
				if(device.getRequestStatus() == ActivationScreen.prodRegisterStatus.VALID || device.getRequestStatus() == ActivationScreen.prodRegisterStatus.TRIAL)
				{
					checkReg =false;
				}
				else
					checkReg =true;
			}
			else
				checkReg =true;
			
			
			// Language is reapplied only when this preference is on, and only on a locale or
			// configuration change.
			if (m_preferences.fechSharedPreferenesBoolean(context, "PREF_ANTIVIRUS_LANGUAGE", false) == true)
			{
				 if (intent.getAction().equals(Intent.ACTION_LOCALE_CHANGED)  || intent.getAction().equals(Intent.ACTION_CONFIGURATION_CHANGED))   
					CommonMethods.LanguageChange(context);
			}
			
			
			OptimizeNow optimizeNow = new OptimizeNow(m_context);
			// TIME_TICK arrives once a minute. That lets the schedule below match each configured
			// minute exactly, and it runs the battery check every minute.
			if (intent.getAction().equals("android.intent.action.TIME_TICK"))
			{
				boolean controlModeTime = m_preferences.fechSharedPreferenesBoolean(context, "control_mode_time", false);
				
				if(checkReg == false || m_preferences.fechSharedPreferenesBoolean(context,"PREF_ONE_MONTH_SUBSCRIPTION", false) == true  || m_preferences.fechSharedPreferenesBoolean(context,"PREF_ONE_YEAR_SUBSCRIPTION", false) == true )
				{
					if (controlModeTime == true)
					{
						String time_mode1,time_mode2;
						
						// Times are stored as strings; the defaults give an 08:00 start and a
						// 23:00 end.
						int timehour_value1 = Integer.parseInt(m_preferences.fechSharedPreferenes(context, "timehour_value1", "8"));
						int timeminute_value1 =Integer.parseInt(m_preferences.fechSharedPreferenes(context, "timeminute_value1", "0"));
						int timehour_value2 = Integer.parseInt(m_preferences.fechSharedPreferenes(context, "timehour_value2", "23"));
						int timeminute_value2 = Integer.parseInt(m_preferences.fechSharedPreferenes(context, "timeminute_value2", "0"));
						
						
						SimpleDateFormat sdf = new SimpleDateFormat("HH");
						String currentTime_Hours = sdf.format(new Date());
						
						sdf = new SimpleDateFormat("mm");
						String currentTime_Mins = sdf.format(new Date());
						
						int getHours = Integer.parseInt(currentTime_Hours);
						int getMins = Integer.parseInt(currentTime_Mins);
						
						// Only an exact match does anything. With the defaults, the 08:00 tick
						// applies time_mode1 (default "user") and the 23:00 tick applies
						// time_mode2 (default "default"). If both times are equal, only this first
						// branch runs.
						if (timehour_value1 == getHours && timeminute_value1 == getMins)
						{
							time_mode1 = m_preferences.fechSharedPreferenes(context, "time_mode1", "user");
							// A stored value other than "user" or "default" changes nothing.
							if (time_mode1.equals("user") == true)
							{
								m_preferences.saveSharedPreferences(context, "mode_selected","user");
								optimizeNow.setSelectedMode("user_mode");	
								optimizeNow.setBrightness("user_mode");
								CustomToast("You have chosen to apply My Mode by time, now battery saving settings as per My Mode will be applied.");
							}
							else if (time_mode1.equals("default") == true)
							{
								m_preferences.saveSharedPreferences(context, "mode_selected","default");
								optimizeNow.setSelectedMode("default_mode");	
								optimizeNow.setBrightness("default_mode");
								CustomToast("You have chosen to apply Default Mode by time, now battery saving settings as per Default Mode will be applied.");
							}
								
							
						}
						else if (timehour_value2 == getHours && timeminute_value2 == getMins)
						{
							time_mode2 = m_preferences.fechSharedPreferenes(context, "time_mode2","default");
							if (time_mode2.equals("user") == true)
							{
								m_preferences.saveSharedPreferences(context, "mode_selected","user");
								optimizeNow.setSelectedMode("user_mode");	
								optimizeNow.setBrightness("user_mode");
								CustomToast("You have chosen to apply My Mode by time, now battery saving settings as per My Mode will be applied.");
							}
							else if (time_mode2.equals("default") == true)
							{
								m_preferences.saveSharedPreferences(context, "mode_selected","default");
								optimizeNow.setSelectedMode("default_mode");	
								optimizeNow.setBrightness("default_mode");
								CustomToast("You have chosen to apply Default Mode by time, now battery saving settings as per Default Mode will be applied.");
							}
						
						}
					}
							
					// Runs on every tick for users who qualify, whether or not time control is on.
					CheckBatteryStatus();
				}
				
			}
			
			
			// Same qualifying test as the tick branch; screen and charger events are ignored when
			// it fails.
			if(checkReg == false || m_preferences.fechSharedPreferenesBoolean(context,"PREF_ONE_MONTH_SUBSCRIPTION", false) == true  || m_preferences.fechSharedPreferenesBoolean(context,"PREF_ONE_YEAR_SUBSCRIPTION", false) == true )
			{
				if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) 
				{
					optimizeNow.ApplyScreenOnSettings();
				}
				
				if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) 
				{
					optimizeNow.ApplyScreenOffSettings();
				}
			
				// Read once here and shared by the connected and disconnected cases.
				boolean controlModeCharged = m_preferences.fechSharedPreferenesBoolean(context, "control_mode_charged", false);
				
					if (intent.getAction().equals(Intent.ACTION_POWER_CONNECTED) && controlModeCharged == true) 
					{
						// "0" selects Default Mode and "1" My Mode; any other value does nothing.
						String choose_mode_during = m_preferences.fechSharedPreferenes(m_context, "choose_mode_during","0");
						if (choose_mode_during.equals("0"))
						{
							m_preferences.saveSharedPreferences(m_context, "mode_selected","default");
							optimizeNow.setSelectedMode("default_mode");	
							optimizeNow.setBrightness("default_mode");
							CustomToast("You have chosen to apply Default Mode while charging, now battery saving settings as per Default Mode will be applied.");
						}
						else if (choose_mode_during.equals("1"))
						{
							m_preferences.saveSharedPreferences(m_context, "mode_selected","user");
							optimizeNow.setSelectedMode("user_mode");	
							optimizeNow.setBrightness("user_mode");
							CustomToast("You have chosen to apply My Mode while charging, now battery saving settings as per My Mode will be applied.");
						}
					}
		
					if (intent.getAction().equals(Intent.ACTION_POWER_DISCONNECTED) && controlModeCharged == true) 
					{
						// Mirrors the connected case but reads choose_mode_after, again with "0"
						// for Default and "1" for My Mode.
						String choose_mode_after = m_preferences.fechSharedPreferenes(m_context, "choose_mode_after","0");
						if (choose_mode_after.equals("0"))
						{
							m_preferences.saveSharedPreferences(m_context, "mode_selected","default");
							optimizeNow.setSelectedMode("default_mode");	
							optimizeNow.setBrightness("default_mode");
							CustomToast("You have chosen to apply Default Mode after charging, now battery saving settings as per Default Mode will be applied.");
						}
						else if (choose_mode_after.equals("1"))
						{
							m_preferences.saveSharedPreferences(m_context, "mode_selected","user");
							optimizeNow.setSelectedMode("user_mode");	
							optimizeNow.setBrightness("user_mode");
							CustomToast("You have chosen to apply My Mode after charging, now battery saving settings as per My Mode will be applied.");
						}
					}
				
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	
	
	/**
	 * Passing a null receiver to registerReceiver registers nothing and returns the sticky
	 * ACTION_BATTERY_CHANGED intent, which holds the latest battery state. The method then
	 * handles, in order, the full-charge alert, the temperature warning, the alerts at exactly 10%
	 * and 30%, and the user's control-power level. Each of these keeps a saved DISPLAYED flag.
	 */
	private void CheckBatteryStatus() {
		Intent intentBatteryCharging = m_context.getApplicationContext().registerReceiver(null, new IntentFilter(
				Intent.ACTION_BATTERY_CHANGED));
		
		// -1 marks a missing extra. It matches no status or plug constant, so it counts as neither
		// full nor charging.
		int status = intentBatteryCharging.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
		int plugged = intentBatteryCharging.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
		
		boolean charging_prompt = m_preferences.fechSharedPreferenesBoolean(m_context, "charging_prompt", true);
		boolean fullcharge_tone = m_preferences.fechSharedPreferenesBoolean(m_context, "fullcharge_tone", false);
		boolean nocharge_prompt = m_preferences.fechSharedPreferenesBoolean(m_context, "nocharge_prompt", true);
		boolean PREF_FULL_CHARGE_DISPLAYED = m_preferences.fechSharedPreferenesBoolean(m_context, "PREF_FULL_CHARGE_DISPLAYED", false);
		
		// with nocharge_prompt set, full charge alerts are held back outside 08:00-22:59
		if (nocharge_prompt)
		{
			int getHours = Integer.parseInt(new SimpleDateFormat("HH").format(new Date()));
			if (getHours >= 8 && getHours <= 22)
			{
				nocharge_prompt = false;
			}
			else
			{
				nocharge_prompt = true;
			}
		}
		
		// The full-charge flag is set the first time FULL is seen and cleared on any other status.
		// The notification shows when charging_prompt is on, the beep when fullcharge_tone is on.
		if (!nocharge_prompt && (charging_prompt || fullcharge_tone))
		{
			if (status == BatteryManager.BATTERY_STATUS_FULL)
			{
				if (PREF_FULL_CHARGE_DISPLAYED == false)
				{
					if (fullcharge_tone)
					{
						PlayBeep();
					}
					
					if (charging_prompt)
					{
						notification(m_context, m_context.getString(R.string.charging_full));
					}
					
					// The flag is set even when only the tone played, so neither repeats until the
					// status leaves FULL.
					m_preferences.saveSharedPreferencesBoolean(m_context, "PREF_FULL_CHARGE_DISPLAYED", true);
				}
			}
			else
			{
				if (PREF_FULL_CHARGE_DISPLAYED == true)
				{
					m_preferences.saveSharedPreferencesBoolean(m_context, "PREF_FULL_CHARGE_DISPLAYED", false);
				}
			}
		}
		
		// reported in tenths of a degree Celsius
		int temperature = intentBatteryCharging.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1);
		// On by default. The matching DISPLAYED flag is cleared only once the reading falls below
		// the threshold again.
		boolean temp_warning = m_preferences.fechSharedPreferenesBoolean(m_context, "temp_warning", true);
		boolean PREF_TEMP_WARN_DISPLAYED = m_preferences.fechSharedPreferenesBoolean(m_context, "PREF_TEMP_WARN_DISPLAYED", false);
		
		if (temp_warning)
		{
			// Integer division maps readings 460-469 to 46; any reading from 46 degrees up warns.
			if (temperature / 10 >= 46 && PREF_TEMP_WARN_DISPLAYED == false)
			{
				notification(m_context, m_context.getString(R.string.battery_temp_warn) + "\u2103");
				m_preferences.saveSharedPreferencesBoolean(m_context, "PREF_TEMP_WARN_DISPLAYED", true);
			}
			else
			{
				if (PREF_TEMP_WARN_DISPLAYED == true && temperature / 10 < 46)
				{
					m_preferences.saveSharedPreferencesBoolean(m_context, "PREF_TEMP_WARN_DISPLAYED", false);
				}
			}
		}
		
		// Converts to a percentage. Example: level 45 on scale 100 gives 45; level 90 on scale 200
		// also gives 45. If the scale is missing, the raw level stays.
		level = intentBatteryCharging.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
		int scale = intentBatteryCharging.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
		if (level >= 0 && scale > 0)
		{
			level = level * 100 / scale;
		}
		
		boolean lowpower_prompt = m_preferences.fechSharedPreferenesBoolean(m_context, "lowpower_prompt",true);
		boolean lowerpower_tone = m_preferences.fechSharedPreferenesBoolean(m_context, "lowerpower_tone",false);
		boolean PREF_LOW10_DISPLAYED = m_preferences.fechSharedPreferenesBoolean(m_context, "PREF_LOW10_DISPLAYED", false);
		boolean PREF_LOW30_DISPLAYED = m_preferences.fechSharedPreferenesBoolean(m_context, "PREF_LOW30_DISPLAYED", false);
		
		boolean isLowPower;
		// isLowPower is true while charging, full or plugged in. All level alerts below require it
		// to be false.
		if (status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL || plugged == BatteryManager.BATTERY_PLUGGED_AC || plugged == BatteryManager.BATTERY_PLUGGED_USB)
		{
			isLowPower = true;
		}
		else
		{
			isLowPower = false;
		}
		
		// Alerts fire only at the exact level. With one check a minute, a fast-draining battery
		// can pass a level without a check that sees it.
		if(lowpower_prompt  || lowerpower_tone)
		{
			// The 10% alert is gated and recorded by PREF_LOW30_DISPLAYED. Any other level, or
			// charging, clears that flag, so the alert re-arms as soon as the level moves off 10.
			if(level == 10 && !isLowPower)
			{
				if(PREF_LOW30_DISPLAYED == false)
				{
					if(lowpower_prompt)
					{
						String msg_10 =  m_context.getString(R.string.battery_low_10);
						notification(m_context,msg_10);
					}
					
					if(lowerpower_tone)
					{
						PlayBeep();
					}
					
					m_preferences.saveSharedPreferencesBoolean(m_context, "PREF_LOW30_DISPLAYED", true);
				}
			}
			else
			{
				if(PREF_LOW30_DISPLAYED == true)
				{
					m_preferences.saveSharedPreferencesBoolean(m_context, "PREF_LOW30_DISPLAYED", false);
				}
			}
			
			// The 30% alert is gated and recorded by PREF_LOW10_DISPLAYED, which is likewise
			// cleared at any other level or while charging.
			if(level == 30 && !isLowPower)
			{
				if(PREF_LOW10_DISPLAYED == false)
				{
					if(lowpower_prompt)
					{
						String msg_30 =  m_context.getString(R.string.battery_low_30);
						notification(m_context, msg_30);
					}
					
					if(lowerpower_tone)
					{
						PlayBeep();
					}
					
					m_preferences.saveSharedPreferencesBoolean(m_context, "PREF_LOW10_DISPLAYED", true);
				}
			}
			else
			{
				if(PREF_LOW10_DISPLAYED == true)
				{
					m_preferences.saveSharedPreferencesBoolean(m_context, "PREF_LOW10_DISPLAYED", false);
				}
			}
		}
		
		// checkReg still holds the value set by the onReceive call that led here.
		if(checkReg == false || m_preferences.fechSharedPreferenesBoolean(m_context,"PREF_ONE_MONTH_SUBSCRIPTION", false) == true  || m_preferences.fechSharedPreferenesBoolean(m_context,"PREF_ONE_YEAR_SUBSCRIPTION", false) == true )
		{
			boolean control_mode_power = m_preferences.fechSharedPreferenesBoolean(m_context, "control_mode_power", false);
			boolean PREF_BATTERY_LEVEL_DISPLAYED = m_preferences.fechSharedPreferenesBoolean(m_context, "PREF_BATTERY_LEVEL_DISPLAYED", false);
			
				if (control_mode_power == true)
				{
					// Default threshold is 30. A non-numeric stored value throws out of this
					// method into onReceive's catch.
					int control_power_value = Integer.parseInt(m_preferences.fechSharedPreferenes(m_context,"control_power_value" ,"30"));
					
					if (level == control_power_value && !isLowPower)
					{
						if (PREF_BATTERY_LEVEL_DISPLAYED == false)
						{
							// The flag is saved before the registration check below, so a run
							// where that check fails still counts as shown for this level.
							m_preferences.saveSharedPreferencesBoolean(m_context, "PREF_BATTERY_LEVEL_DISPLAYED", true);
							
							// Repeats onReceive's registration test with a fresh Device lookup.
							// When PREF_ANTIVIRUS_PLIMUS is off, the mode is applied without that
							// test.
							if (m_preferences.fechSharedPreferenesBoolean(m_context,"PREF_ANTIVIRUS_PLIMUS", false) == true)
							{
								Device device = Device.get(m_context);
								if(device.getRequestStatus() == ActivationScreen.prodRegisterStatus.VALID || device.getRequestStatus() == ActivationScreen.prodRegisterStatus.TRIAL)
								{
									apply_md_low_power();
									
								}
							}
							else
							{
								apply_md_low_power();
								
							}
						}
					}
					else
					{
						if(PREF_BATTERY_LEVEL_DISPLAYED == true)
						{
							m_preferences.saveSharedPreferencesBoolean(m_context, "PREF_BATTERY_LEVEL_DISPLAYED", false);
						}
					}
					
				}
				
		}
				
	}
		
	
	/**
	 * Applies the mode named by apply_mode_by_low_power (default "default") and puts the current
	 * level into the toast, e.g. "when battery is 30 %". Any other stored value does nothing.
	 */
	private void apply_md_low_power() {
		OptimizeNow optimizeNow = new OptimizeNow(m_context);
		String mode_name = m_preferences.fechSharedPreferenes(m_context,"apply_mode_by_low_power", "default");
		if (mode_name.equals("user"))
		{
			m_preferences.saveSharedPreferences(m_context, "mode_selected","user");
			optimizeNow.setSelectedMode("user_mode");	
			optimizeNow.setBrightness("user_mode");
			CustomToast("You have chosen to apply My Mode when battery is " + level +" % , now battery saving settings as per My Mode will be applied.");
		}
		else if (mode_name.equals("default"))
		{
			m_preferences.saveSharedPreferences(m_context, "mode_selected","default");
			optimizeNow.setSelectedMode("default_mode");	
			optimizeNow.setBrightness("default_mode");
			CustomToast("You have chosen to apply Default Mode when battery is " + level +" % , now battery saving settings as per Default Mode will be applied.");
		}
		
	}
	
	
	/**
	 * Plays the device's default notification sound once, using the receiver's context.
	 */
	private void PlayBeep()
	{
		Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		Ringtone r = RingtoneManager.getRingtone(m_context, notification);
		r.play();
	}
	
	/**
	 * Builds a cancelable dialog. The cancel button closes it and cancels t. The optimize button
	 * first switches OptimizeNow to Default Mode without saving mode_selected or showing a toast.
	 */
	@SuppressWarnings("unused")
	private void ShowAlert(String ALERT) {
		builder1 = new AlertDialog.Builder(m_context);
		builder1.setMessage(ALERT);
		builder1.setCancelable(true);
	
		builder1.setNegativeButton(	m_context.getString(R.string.cancel),
	
	
			new DialogInterface.OnClickListener() 
			{
	
				public void onClick(DialogInterface dialog, int id) {
	
					alert11.cancel();
					t.cancel();
				}
	
					});
		
		builder1.setPositiveButton(	m_context.getString(R.string.optimize_battery),			
		new DialogInterface.OnClickListener() 
		{

		public void onClick(DialogInterface dialog, int id) {
			
		OptimizeNow optimrnow = new OptimizeNow(m_context);
		optimrnow.setSelectedMode("default_mode");
		optimrnow.setBrightness("default_mode");
		
		alert11.cancel();
		t.cancel();
		
		}
			});
		alert11 = builder1.create();
		alert11.show();
	
	}
	
	/**
	 * Posts ns as a notification that clears itself when tapped and opens MainActivity. The
	 * message is dropped while a scan is running, or when PREF_ANTIVIRUS_PLIMUS is set and the
	 * device is neither VALID nor TRIAL.
	 */
	public void notification(Context context, String ns) {

		Device device = Device.get(context);
		
		if ((m_preferences.fechSharedPreferenesBoolean(context, "PREFS_CURRENT_SCAN_RUNNING",false) == true)
				|| ((m_preferences.fechSharedPreferenesBoolean(context,"PREF_ANTIVIRUS_PLIMUS", false) == true)
						&& ((device.getRequestStatus() != ActivationScreen.prodRegisterStatus.VALID) && ( device
								.getRequestStatus() != ActivationScreen.prodRegisterStatus.TRIAL)))) 
		{
			// do nothing
		} else {

			String ns_p = ns;
			NotificationManager mNotificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			int icon = R.drawable.ic_notification;
			CharSequence tickerText = ns_p;
			long when = System.currentTimeMillis();

			// Notification channels exist only from API 26. Creating the "battery" channel again
			// on later calls does not make a second channel.
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
				mNotificationManager.createNotificationChannel(new android.app.NotificationChannel("battery",
						context.getString(R.string.battery_optimizer), NotificationManager.IMPORTANCE_DEFAULT));
			}
			// Uses the channel id created above. Title and text both come from the app string and
			// the message, and the ticker repeats the message.
			Notification notification = new android.support.v4.app.NotificationCompat.Builder(context, "battery")
					.setSmallIcon(icon).setTicker(tickerText).setWhen(when)
					.setContentTitle(context.getString(R.string.battery_optimizer)).setContentText(tickerText).build();
			notification.flags |= Notification.FLAG_AUTO_CANCEL;

			Intent notificationIntent = new Intent(context,
					com.obvivik.MainActivity.class);

			// These extras tell MainActivity it was opened from this notification.
			notificationIntent.putExtra("FROM_BATTERY_SERVICE",true);

			notificationIntent.putExtra("FROMNOTIFICATION", true);
			// CLEAR_TOP with SINGLE_TOP reuses a running MainActivity instead of stacking a new
			// copy.
			notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_SINGLE_TOP);

			// Request code 0 with FLAG_UPDATE_CURRENT means every notification shares one
			// PendingIntent, and its extras are refreshed on each call.
			PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
					notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			notification.contentIntent = contentIntent;

			mNotificationManager.notify(NOTIFICATION_ID, notification);
		}
	}
	
	/**
	 * Starts BatteryManagerFragment's OptimizeBattery task on a fragment created here rather than
	 * one on screen, then shows a fixed toast.
	 */
	private void OptimizeBatteryAsyncCall() {
		BatteryManagerFragment fragment = new BatteryManagerFragment();
		fragment.optimizeBatteryNow_new = fragment.new OptimizeBattery();
		fragment.optimizeBatteryNow_new.execute();
		
		Toast.makeText(m_context, "After calling asynctask", Toast.LENGTH_LONG).show();
	}
	
	/**
	 * Shows a long toast on the receiver's context; every mode-change message goes through here.
	 */
	private void CustomToast(String msg) {
		 Toast.makeText(m_context,
		 msg,
		 Toast.LENGTH_LONG).show();
		
	}
}
