/*
 * Drives a battery screen that shows live charge level, charging state and temperature, and lets
 * the user pick a default or user power mode and apply it. onResume reads the saved mode and
 * temperature unit, wires the buttons and registers a battery broadcast receiver, which onPause
 * unregisters. The optimize button checks stored purchase flags, then a confirmation dialog
 * records whether apps should be terminated and starts the OptimizeBattery task. That task applies
 * the mode off the UI thread, then sets brightness and reports the result on the UI thread.
 * Context and activity are kept in static fields so the static dialog class and the task can use
 * them.
 */
package com.mivitro.batterymanager;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obvivik.db.AppDbHelper;
import com.obvivik.db.DbHelper;
import com.obvivik.utils.CommonMethods;
import com.obvivik.utils.CustomDailog;
import com.obvivik.utils.SharedPreferencesUtils;
import com.maxtotalsecurity.R;

import java.io.IOException;
import java.util.List;

public class BatteryManagerFragment extends Fragment {
	/**
	 * Static so MyAlertDialogFragment, a static nested class, can reach it; set in onCreateView.
	 */
	private static FragmentActivity mActivityContext;
	/**
	 * Static and shared with the dialog and the task; every preference, receiver and toast call
	 * goes through it.
	 */
	private static Context mContext;

	TextView txtProtection1, txtProtection2;
	String BatteryStatus;
	private TextView txtChargeStatus;
	private TextView txtbattery;
	String savedTemp;
	int count_Dialog = 0;
	private int mvFlag = 0;
	long time = 6000;
	View myView;
	ViewGroup mContainer;
	OptimizeBattery optimizeBatteryNow_new;
	BroadcastReceiver batteryLevelReceiver;
	MyAnimationView f_anim_view;
	ProgressDialog dialog;
	private TextView txtTemp;
	static Handler mHandler;
	SharedPreferences sharedpref;
	SharedPreferences.Editor editor;
	private SharedPreferencesUtils spu;

	private RelativeLayout btnClickUserMode, btnClickDefualtMode, btnOptimizeNow,
			btnClickSettings,btnClickBuyNow;
	SharedPreferencesUtils preferencesUtils = new SharedPreferencesUtils();
	OptimizeNow optimize;
	private RadioButton btnClickRadioDefault, btnClickRadioUser;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
				
		// Both static contexts are captured before initDatabase runs, since that path and later
		// callbacks rely on them.
		myView = inflater.inflate(R.layout.mainactivity, container, false);
		mContainer = container;
		mContext = myView.getContext();
		mActivityContext = getActivity();
		// Runs on every view creation, but the app-list insert inside it happens only while the
		// first_run flag is still true.
		initDatabase();
		CommonMethods.processCallInAppBillling(myView);
		getActivity().setTitle(getString(R.string.app_name));
		new SharedPreferencesUtils();
		return myView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		optimize = new OptimizeNow(mContext);
		spu = new SharedPreferencesUtils();
		// The value "mode_selected" means no choice has been stored yet; the branch below turns it
		// into "default".
		String savedDefaultMode = spu.fechSharedPreferenes(mContext,
				"mode_selected", "mode_selected");
		// "1" selects Fahrenheit in the receiver; any other value shows Celsius.
		savedTemp = spu.fechSharedPreferenes(mContext,
				"temp_selected", "0");
		
		btnClickDefualtMode = (RelativeLayout) myView
				.findViewById(R.id.lldefaultmode);

		
		
	
		btnClickDefualtMode.setOnClickListener(ClickDefualtMode);

		btnClickUserMode = (RelativeLayout) myView
				.findViewById(R.id.llusermode);

		
		btnClickUserMode.setOnClickListener(ClickUserMode);

		btnClickRadioDefault = (RadioButton) myView
				.findViewById(R.id.radiobutton_default);
		btnClickRadioDefault.setOnClickListener(default_radio_listener);
		btnClickRadioUser = (RadioButton) myView.findViewById(R.id.radio_user);
		btnClickRadioUser.setOnClickListener(user_radio_listener);
		btnClickSettings = (RelativeLayout) myView
				.findViewById(R.id.llsettingscheck);
		btnClickSettings.setOnClickListener(settings_click_listener);

		btnOptimizeNow = (RelativeLayout) myView
				.findViewById(R.id.lloptimizebatterybutton);
		
		btnOptimizeNow.setOnClickListener(OptimizeNowClick);

		// The enabled state of the two mode rows is what their click listeners test, so it must
		// mirror the radio buttons here and in the radio listeners.
		if (savedDefaultMode.equals("mode_selected")) {
			btnClickRadioUser.setChecked(false);
			btnClickRadioDefault.setChecked(true);
			btnClickUserMode.setEnabled(false);
			btnClickDefualtMode.setEnabled(true);
			spu.saveSharedPreferences(mContext,
					"mode_selected", "default");
		} else if (savedDefaultMode.equals("default")) {
			btnClickRadioUser.setChecked(false);
			btnClickRadioDefault.setChecked(true);
			btnClickUserMode.setEnabled(false);
			btnClickDefualtMode.setEnabled(true);
		} else if (savedDefaultMode.equals("user")) {
			btnClickRadioUser.setChecked(true);
			btnClickRadioDefault.setChecked(false);
			btnClickUserMode.setEnabled(true);
			btnClickDefualtMode.setEnabled(false);

		}

		// Replaces the marker value "temp_selected" with "0" (Celsius) in storage; savedTemp
		// itself keeps the old value, which the receiver treats as Celsius anyway.
		if (savedTemp.equals("temp_selected")) {
			spu.saveSharedPreferences(mContext,
					"temp_selected", "0"); 
		}

		// A fresh receiver is built on each resume and registered below; onPause unregisters this
		// same instance, so the two calls must stay paired.
		batteryLevelReceiver = new BroadcastReceiver() {
			public void onReceive(Context context, Intent intent) {
				// Views are looked up on every broadcast rather than once.
				txtChargeStatus = (TextView) myView
						.findViewById(R.id.ChargingStatusvalue);
				txtbattery = (TextView) myView
						.findViewById(R.id.batteryremainingvalue);

				txtTemp = (TextView) myView
						.findViewById(R.id.Temperaturevalue);
				

				int rawlevel = intent.getIntExtra("level", -1);

				int scale = intent.getIntExtra("scale", -1);

				double tempr = intent.getIntExtra("temperature", 0);

				int status = intent.getIntExtra("status", -1);

				int level = -1;

				// A missing extra or a zero scale leaves level at -1, shown as "-1%". Example:
				// rawlevel 150 with scale 200 gives 150*100/200 = 75.
				if (rawlevel >= 0 && scale > 0) {
					level = (rawlevel * 100) / scale;
				}
				// The temperature extra is given in tenths of a degree Celsius
				Double temperature = tempr / 10;
				if (savedTemp.equals("1")) {
					// Example: an extra of 315 gives 31.5, then 31.5*1.8+32 = 88.7, shown with one
					// decimal.
					Double Fah = temperature * 1.8 + 32;
					String tempFah = String.format("%.1f", Fah);
					txtTemp.setText(tempFah + "\u2109");

				} else {
					String tempCel = String.format("%.1f", temperature);
					txtTemp.setText(tempCel + "\u2103");

				}
				txtbattery.setText(level + "%");
				// Any status not matched here, including BATTERY_STATUS_DISCHARGING, falls to the
				// discharging text.
				if (status == BatteryManager.BATTERY_STATUS_UNKNOWN) {
					BatteryStatus = getString(R.string.charging_unknown);
				} else if (status == BatteryManager.BATTERY_STATUS_NOT_CHARGING) {
					BatteryStatus = getString(R.string.charging_notcharging);
				} else if (status == BatteryManager.BATTERY_STATUS_CHARGING) {
					BatteryStatus = getString(R.string.charging_charging);
				} else if (status == BatteryManager.BATTERY_STATUS_FULL) {
					BatteryStatus = getString(R.string.charging_full);
				} else {
					BatteryStatus = getString(R.string.charging_discharging);
				}
				txtChargeStatus.setText(BatteryStatus);
			}
		};

		IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
		mContext.registerReceiver(batteryLevelReceiver, filter);

	}

	private View.OnClickListener ClickDefualtMode = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// A disabled row still receives clicks here, so the toast tells the user to pick this
			// mode with its radio button first.
			if (btnClickDefualtMode.isEnabled() != true) {
				Toast.makeText(mContext,
						getString(R.string.select_mode_first_to_see),
						Toast.LENGTH_LONG).show();
			} else {
				// 1 opens DefaultMode; see BatteryUIOption.
				BatteryUIOption(1);
			}
		}
	};

	private View.OnClickListener ClickUserMode = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (btnClickUserMode.isEnabled() != true) {
				Toast.makeText(mContext,
						getString(R.string.select_mode_first_to_see),
						Toast.LENGTH_LONG).show();
			} else {
				BatteryUIOption(2);
			}
		}
	};

	private View.OnClickListener settings_click_listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			BatteryUIOption(3);
		}
	};

	View.OnClickListener default_radio_listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The two radio buttons are not grouped by the code, so each listener clears the other
			// by hand, stores the mode and swaps which row is enabled.
			btnClickRadioUser.setChecked(false);
			spu.saveSharedPreferences(mContext,
					"mode_selected", "default");
			btnClickDefualtMode.setEnabled(true);
			btnClickUserMode.setEnabled(false);

		}
	};

	View.OnClickListener user_radio_listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			btnClickRadioDefault.setChecked(false);
			spu.saveSharedPreferences(mContext,
					"mode_selected", "user");
			btnClickUserMode.setEnabled(true);
			btnClickDefualtMode.setEnabled(false);

		}
	};

	
	
	View.OnClickListener OptimizeNowClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			
			// Any one of the three stored purchase flags unlocks optimizing; with none set,
			// CustomDailog.displayDialog is called instead.
			if (spu.fechSharedPreferenesBoolean(
					mContext, "PREF_ANTIVIRUS_PLIMUS",
					false)
					|| spu.fechSharedPreferenesBoolean(
							mContext,
							"PREF_ONE_MONTH_SUBSCRIPTION",
							false)
					|| spu.fechSharedPreferenesBoolean(
							mContext,
							"PREF_ONE_YEAR_SUBSCRIPTION",
							false)) {
				// Records that optimizing was requested before the confirmation dialog appears.
				spu.saveSharedPreferencesBoolean(mContext,
						"PREF_BATTERY_OPTIMIZE", true);
				DialogFragment newFragment = new MyAlertDialogFragment();
				newFragment
						.show(getActivity().getSupportFragmentManager(),
								"dialog");
			} else {
				CustomDailog.displayDialog(mContext);
			}
		}
	};

	/**
	 * Both buttons run the same task and differ only in the pref_kill_activity value they store
	 * first; the task reads that flag in doInBackground, so it must be saved before execute.
	 */
	public static class MyAlertDialogFragment extends DialogFragment {
		private SharedPreferencesUtils spu;
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			spu = new SharedPreferencesUtils();
			return new AlertDialog.Builder(getActivity())
					.setTitle(
							mContext.getString(R.string.optimize_battery))
					.setCancelable(true)
					.setMessage(
							mContext.getString(R.string.optimize_nowalert_message))
					.setPositiveButton(
							mContext.getString(
									R.string.optimize_now_alert_continue),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									spu.saveSharedPreferencesBoolean(mContext, "pref_kill_activity", true);
									// The new fragment is never attached; the task it runs works
									// only through the static mContext and mActivityContext
									// fields.
									BatteryManagerFragment fragment = new BatteryManagerFragment();
									fragment.optimizeBatteryNow_new = fragment.new OptimizeBattery();
									fragment.optimizeBatteryNow_new.execute();
								}

							})
					.setNegativeButton(
							mContext
									.getString(
											R.string.optimize_now_alert_apply_mode),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									spu.saveSharedPreferencesBoolean(mContext, "pref_kill_activity", false);
									BatteryManagerFragment fragment = new BatteryManagerFragment();
									fragment.optimizeBatteryNow_new = fragment.new OptimizeBattery();
									fragment.optimizeBatteryNow_new.execute();
								}
							}).create();
		}
	}

	@Override
	public void onPause() {
		// Matches the registration in onResume so the receiver is not left registered while
		// paused.
		mContext.unregisterReceiver(batteryLevelReceiver);
		super.onPause();
	}

	/**
	 * Saves the database path under "dBPATH" in the default preferences, then on first run fills
	 * AppListTable; the adapter is closed in finally whatever happens.
	 */
	public void initDatabase() {

		DbHelper adapter = null;
		try {
			sharedpref = PreferenceManager.getDefaultSharedPreferences(getActivity());
			editor = sharedpref.edit();

			adapter = DbHelper.getDBAdapterInstance(getActivity());
			dB = adapter.writeOpen();
			String dbpath = dB.getPath();
			editor.putString("dBPATH", dbpath);
			editor.commit();
			Log.e("####AppMain", "" + dbpath);

			// The flag is cleared only after insertapplist returns, and insertapplist swallows its
			// own errors, so the insert is attempted once even if it fails partway.
			if (preferencesUtils.fechSharedPreferenesBoolean(getActivity(),
					"first_run", true)) {
				// Runs inside the try so it writes through dB before the finally block closes the
				// adapter.
				insertapplist();

				preferencesUtils.saveSharedPreferencesBoolean(getActivity(),
						"first_run", false);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (adapter != null) {
				adapter.close();
			}
		}
	}

	/**
	 * Copies the bundled "virusdatabase" into the app's databases folder whenever the installed
	 * versionCode differs from the stored one.
	 */
	public void LoadDatabase() {

		int version_Old = PreferenceManager
				.getDefaultSharedPreferences(mContext).getInt("VersionCode", 0);
		int version_New;
		try {
			version_New = mContext.getPackageManager().getPackageInfo(
					mContext.getPackageName(), 0).versionCode;

			// The stored "VersionCode" starts at 0, so the first call always copies; after an
			// IOException the stored code is not updated and the next call tries again.
			if (version_New != version_Old) {
				try {
					CommonMethods.copyStream(mContext, "virusdatabase",
							"/data/data/" + mContext.getPackageName()
									+ "/databases/virusdatabase");

					int versionCode = mContext.getPackageManager()
							.getPackageInfo(mContext.getPackageName(), 0).versionCode;

					SharedPreferences.Editor editor = PreferenceManager
							.getDefaultSharedPreferences(mContext).edit();
					editor.putInt("VersionCode", versionCode);
					editor.commit();

				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Set by initDatabase and used by insertapplist; it holds the handle opened through DbHelper.
	 */
	SQLiteDatabase dB = null;

	private void insertapplist() {

		try {
			PackageManager packageManager = myView.getContext()
					.getPackageManager();
			List<PackageInfo> packages = packageManager
					.getInstalledPackages(0);

			for (int i = 0; i < packages.size(); i++) {
				PackageInfo packageInfo = packages.get(i);
				
				// Only apps without FLAG_SYSTEM are stored; each row gets its label, package name,
				// icon bytes and whiteapp 0.
				if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {

					String app_title = packageInfo.applicationInfo.loadLabel(
							packageManager).toString();
					Drawable appIcon = packageInfo.applicationInfo
							.loadIcon(packageManager);

					String packagename = packageInfo.packageName;

					byte[] app_icon = CommonMethods
							.drawableToByteArray(myView.getContext(), appIcon);

					ContentValues cv = new ContentValues();
					cv.put("title", app_title);
					cv.put("packagename", packagename);
					cv.put("drawable", app_icon);
					cv.put("whiteapp", 0);
					dB.insert("AppListTable", null, cv);
				}
			}

		} catch (Exception e2) {
		}

	}

	/**
	 * Takes a 0–100 percentage. The system setting uses 0–255: 40 gives 40*255/100 = 102. The
	 * window value is never below 0.10: 5 stores 12 in the system setting but 0.10 on the window.
	 */
	public boolean setBrightness(int value) {
		int sysValue = value * 255 / 100;
		Settings.System.putInt(mContext.getContentResolver(),
				Settings.System.SCREEN_BRIGHTNESS, sysValue);

		// Changing the window attributes also affects the current screen, not only the stored
		// system setting.
		WindowManager.LayoutParams layoutParams = mActivityContext.getWindow()
				.getAttributes();

		layoutParams.screenBrightness = (value > 10 ? value : 10) / 100.0f;

		mActivityContext.getWindow().setAttributes(layoutParams);

		return true;
	}

	/**
	 * Progress dialog on the UI thread, mode change and optional app termination in the
	 * background, brightness and result toast back on the UI thread.
	 */
	public class OptimizeBattery extends AsyncTask<Void, Void, Void> {
		private final ProgressDialog dialog = new ProgressDialog(mContext);

		private boolean success = false;
		private boolean result = false;
		SharedPreferencesUtils spuUtls = new SharedPreferencesUtils();
		String savedDefaultMode;
		OptimizeNow optimizeNow = new OptimizeNow(mContext);

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				dialog.setMessage(mContext.getString(R.string.optimizing_battery));
				dialog.show();

			} catch (Exception e) {
				Log.e("##IN MAINACTIVITY OptimizeNow", "onPreExecute");
			}

		}

		@Override
		protected Void doInBackground(Void... params) {
			// An unknown mode leaves mode_sel empty; the outcome then depends on how
			// setSelectedMode treats "".
			String mode_sel="";
			savedDefaultMode = spuUtls.fechSharedPreferenes(
					mContext, "mode_selected", "mode_selected");
			if (savedDefaultMode.equals("default")) {
				mode_sel = "default_mode";
			} else if (savedDefaultMode.equals("user")) {
				mode_sel = "user_mode";
			} else {
				Log.e("## SOME ERROR OCCURED", "IN doInBackground");
			}
			// success and result are both set only when setSelectedMode returns true;
			// onPostExecute tests result.
			if (optimizeNow.setSelectedMode(mode_sel)) {
				success = true;
				if (spuUtls.fechSharedPreferenesBoolean(
						mContext, "pref_kill_activity",
						false)) {

					// Only when the dialog's positive button stored pref_kill_activity as true.
					terminateApps();
				}

				result = true;

			} else {
				Log.e("Error", "");
			}
			return null;

		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			

			// Brightness is set here rather than in doInBackground because setBrightness changes
			// the activity window. A non-numeric stored value would make parseInt throw.
			if (savedDefaultMode.equals("default")) {
				int defaultBrightness = Integer.parseInt(spuUtls.fechSharedPreferenes(mContext, "default_brightness_status", "40"));
				if(setBrightness(defaultBrightness))
					Log.e("##Brightness", "DONE"+defaultBrightness);
			} else if (savedDefaultMode.equals("user")) {
				int userBrightness = Integer.parseInt(spuUtls.fechSharedPreferenes(mContext, "user_brightness_status", "40"));
				if(setBrightness(userBrightness))
					Log.e("##Brightness", "DONE"+userBrightness);
			}
			// this.result is the field; the parameter named result is always null for Void.
			if (this.result) {
				if (spuUtls.fechSharedPreferenesBoolean(
						mContext, "pref_kill_activity", false)) {
					if (savedDefaultMode.equals("default")) {
						Toast.makeText(
								mContext,
								mContext.getString(R.string.app_terminated_and_default_mode_has_been_applied),
								Toast.LENGTH_SHORT).show();
					} else if (savedDefaultMode.equals("user")) {
						Toast.makeText(
								mContext,
								mContext.getString(
										R.string.Apps_terminated_and_my_mode_has_been_applied),
								Toast.LENGTH_SHORT).show();
					}
				} else {
					if (savedDefaultMode.equals("default")) {
						Toast.makeText(
								mContext,
								mContext.getString(
										R.string.default_mode_has_been_applied),
								Toast.LENGTH_SHORT).show();
					} else if (savedDefaultMode.equals("user")) {
						

						Toast.makeText(
								mContext,
								mContext.getString(R.string.my_mode_has_been_applied),
								Toast.LENGTH_SHORT).show();
					}
				}

			} else {
				Toast.makeText(mContext,
						mContext.getString(R.string.battery_not_optimized),
						Toast.LENGTH_SHORT).show();
			}
			// Dismissed last, after the toast, so the progress stays visible until the outcome is
			// known.
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
		}

	}

	/**
	 * Walks the rows from getLevelRiskApptoTerminate, reading column index 2 as a package name and
	 * asking ActivityManager to restart each one.
	 */
	public void terminateApps() {
		Cursor c = null;
		AppDbHelper adapterVirus = null;
		try {
			adapterVirus = AppDbHelper.getDBAdapterInstance();
			c = adapterVirus.getLevelRiskApptoTerminate();

			ActivityManager am = (ActivityManager) mContext
					.getSystemService(Context.ACTIVITY_SERVICE);
			for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
				// The per-row catch keeps one failing package from ending the loop.
				try {
					// This app's own package is skipped; the rows after it are still processed.
					if (c.getString(2).equals(
							mActivityContext.getPackageName())) {
						continue;
					}
					am.restartPackage(c.getString(2));

				} catch (Exception e) {
				}
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		} finally {
			// Cursor and adapter are closed even if the query or loop throws.
			if (c != null) {
				c.close();
			}
			if (adapterVirus != null) {
				adapterVirus.close();
			}
		}
	}

	/**
	 * 1, 2 and 3 open DefaultMode, UserModeFragment and MainSettings; any other value replaces the
	 * container with an empty Fragment.
	 */
	public void BatteryUIOption(int option) {
	Fragment newFragment = new Fragment();
		if (option == 1) {
			newFragment = new DefaultMode();
		} else if (option == 2) {
			newFragment = new UserModeFragment();
		} else if (option == 3) {
			newFragment = new MainSettings();
		}

		// Replace whatever is in the container view with this fragment,
		// and add the transaction to the back stack so the user can navigate
		// back
		FragmentTransaction transaction = getActivity()
				.getSupportFragmentManager().beginTransaction();
		// Uses the container passed to onCreateView, so this screen is swapped out in place.
		transaction.replace(mContainer.getId(), newFragment);
		transaction.addToBackStack(null);

		transaction.commit();
	}

}
