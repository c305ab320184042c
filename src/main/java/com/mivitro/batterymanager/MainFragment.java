/*
 * Drives the main screen. On creation it opens the app database, records its path and, on the
 * first run, stores each non-system installed app in a table. Each onResume looks up the views,
 * restores the default or user mode selection from "mode_selected", attaches click listeners and
 * registers a battery-changed receiver, which onPause removes. OptimizeTask applies the selected
 * mode's profile on a background thread, may restart listed apps, then sets brightness and reports
 * the outcome. The static appContext and activity are set in onCreateView and used by the nested
 * classes and listeners.
 */
package com.mivitro.batterymanager;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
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
import android.os.Bundle;
import android.preference.PreferenceManager;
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

import com.obvivik.core.AppUtils;
import com.obvivik.core.PreferenceHelper;
import com.obvivik.db.AppDbHelper;
import com.obvivik.database.VirusDatabase;
import com.maxtotalsecurity.R;

import java.util.List;

/**
 * Main fragment of the application.
 * It shows battery information and lets the user pick and apply a mode.
 */
public class MainFragment extends Fragment
{

    int modeIndex = 0;
    private int lastModeIndex = 0;
    /**
     * A new receiver is created in each onResume and unregistered in the matching onPause, so one
     * registration is live while the fragment is resumed.
     */
    BroadcastReceiver batteryReceiver;
    /**
     * Used only for the first-run flag in initDatabase. It exists from construction, unlike
     * settings, which onResume creates.
     */
    PreferenceHelper settingsStore = new PreferenceHelper();
    PreferenceHelper settings;
    SharedPreferences sharedPrefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * Static so that setBrightness and killOtherApps can reach the window and the package name; it
     * is assigned in onCreateView.
     */
    private static FragmentActivity activity;
    RadioButton defaultModeRadio, userModeRadio;
    RelativeLayout defaultModeLayout, userModeLayout;
    OptimizeTask optimizeTask;
    PowerStateController optimizer;
    /**
     * Opened in initDatabase and used by loadInstalledApps for inserts. It stays null if opening
     * throws.
     */
    SQLiteDatabase database = null;
    private RelativeLayout optimizeButton, settingsCheckLayout;
    TextView batteryRemainingText, temperatureText, chargingStatusText;
    /**
     * BatteryStatusReceiver treats temperatureUnit "1" as Fahrenheit and any other value as
     * Celsius, and writes chargingStatus on each broadcast.
     */
    String temperatureUnit, chargingStatus;
    ViewGroup container;
    View rootView;
    long updateIntervalMs = 6000;
    /**
     * Static context read by the listener classes, OptimizeTask and OptimizeConfirmDialog, so
     * onCreateView must have run before any of them.
     */
    static Context appContext;

    /**
     * Each listener is built at field initialisation with this fragment and reaches back into its
     * package-visible fields when clicked.
     */
    private View.OnClickListener defaultModeClickListener = new DefaultModeClickListener(this);

    private View.OnClickListener userModeClickListener = new UserModeClickListener(this);

    private View.OnClickListener settingsClickListener = new SettingsClickListener(this);

    View.OnClickListener defaultRadioListener = new DefaultRadioClickListener(this);

    View.OnClickListener userRadioListener = new UserRadioClickListener(this);

    View.OnClickListener optimizeListener = new SubscriptionClickListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        // The layout is inflated without attaching it. The container is kept so showFragment can
        // later replace this fragment inside it.
        rootView = inflater.inflate(R.layout.mainactivity, container, false);
        this.container = container;
        appContext = rootView.getContext();
        // Both statics are overwritten by whichever instance last ran onCreateView.
        activity=getActivity();


        //initialize database
        initDatabase();
        AppUtils.setupUi(rootView);
        //set title

        getActivity().setTitle(getString(R.string.app_name));


        new PreferenceHelper();


        return rootView;
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // A new controller and preference helper are made on each resume.
        optimizer = new PowerStateController(appContext);
        settings = new PreferenceHelper();

        // store curently selected and saved mode in this string
        String modeSelected = settings.getString2(appContext, "mode_selected", "mode_selected");
        // Default "0" means Celsius to the battery receiver.
        temperatureUnit = settings.getString2(appContext, "temp_selected", "0");

        // clickable mode buttons


        defaultModeLayout = (RelativeLayout) rootView
                .findViewById(R.id.lldefaultmode);
        defaultModeLayout.setOnClickListener(defaultModeClickListener);

        userModeLayout = (RelativeLayout) rootView
                .findViewById(R.id.llusermode);
        userModeLayout.setOnClickListener(userModeClickListener);


        defaultModeRadio = (RadioButton) rootView
                .findViewById(R.id.radiobutton_default);
        defaultModeRadio.setOnClickListener(defaultRadioListener);

        userModeRadio = (RadioButton) rootView.findViewById(R.id.radio_user);

        userModeRadio.setOnClickListener(userRadioListener);

        settingsCheckLayout = (RelativeLayout) rootView
                .findViewById(R.id.llsettingscheck);
        settingsCheckLayout.setOnClickListener(settingsClickListener);

        optimizeButton = (RelativeLayout) rootView
                .findViewById(R.id.lloptimizebatterybutton);
        optimizeButton.setOnClickListener(optimizeListener);


        // The default passed for "mode_selected" is the key itself, so getting it back means
        // nothing was stored. That case selects default mode and saves "default", so later resumes
        // take the next branch.
        if (modeSelected.equals("mode_selected"))
        {
            // No mode stored yet, fall back to default mode
            userModeRadio.setChecked(false);
            defaultModeRadio.setChecked(true);
            // Only the selected mode's layout is enabled. DefaultModeClickListener checks this to
            // decide between opening the screen and showing a hint.
            userModeLayout.setEnabled(false);
            defaultModeLayout.setEnabled(true);
            settings.setString(appContext, "mode_selected", "default");

        }

        else if (modeSelected.equals("default"))
        {
            userModeRadio.setChecked(false);
            defaultModeRadio.setChecked(true);
            userModeLayout.setEnabled(false);
            defaultModeLayout.setEnabled(true);
        }

        else if (modeSelected.equals("user"))
        {
            // User mode flips everything. A stored value other than the three handled strings
            // leaves radios and layouts unchanged.
            userModeRadio.setChecked(true);
            defaultModeRadio.setChecked(false);
            userModeLayout.setEnabled(true);
            defaultModeLayout.setEnabled(false);
        }

        // Check if Celsius / Farensheit settings have ever been saved
        // If not then the default one is Celcius
        if (temperatureUnit.equals("temp_selected"))
        {
            // Set Celsius as default
            settings.setString(appContext, "temp_selected", "0");
        }


        // Create a simple BroadcastReceiver,
        // its purpose is to read broadcasted Intents of the event
        // of battery state change.
        // In that case information from intent will be written to internal TextViews
        batteryReceiver = new BatteryStatusReceiver(this);

        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current battery
        // state right after registering, as well as later changes.
        IntentFilter ifilter = new IntentFilter(
                Intent.ACTION_BATTERY_CHANGED);
        appContext.registerReceiver(batteryReceiver, ifilter);
    }

    @Override
    public void onPause()
    {
        // Unregistered on the same context it was registered with. Each resume registers a new
        // receiver, so skipping this would leave one registered per resume.
        appContext.unregisterReceiver(batteryReceiver);
        super.onPause();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    /**
     * Runs from onCreateView. It opens the database, saves its path under "dBPATH" in the default
     * shared preferences and, on the first run, fills the installed-app table. Any exception is
     * printed and swallowed, and the helper is closed in finally whichever way the block ends.
     */
    public void initDatabase()
    {
        VirusDatabase dbOpenHelper = null;

        try{
            sharedPrefs = PreferenceManager
                    .getDefaultSharedPreferences(getActivity());
            prefsEditor = sharedPrefs.edit();

            dbOpenHelper = VirusDatabase.getInstance(getActivity());

            database = dbOpenHelper.openDatabase();

            String dbpath = database.getPath();
            prefsEditor.putString("dBPATH", dbpath);
            // commit writes synchronously, so the path is persisted before the app table is
            // loaded.
            prefsEditor.commit();
            Log.e("####AppMain", "" + dbpath);

            // check if this is the first run
            boolean first = settingsStore.getBoolean2(getActivity(),
                    "first_run", true);

            // The first-run flag defaults to true and is cleared after loadInstalledApps returns.
            // Because that method catches its own exceptions, the flag is cleared whether or not
            // every insert happened.
            if (first)
            {
                // store details of the installed apps
                loadInstalledApps();

                // first run set false
                settingsStore.setBoolean(getActivity(),
                        "first_run", false);
            }




        }catch(Exception e)
        {
            e.printStackTrace();

        }
        finally
        {
            if(dbOpenHelper != null)
            {
                dbOpenHelper.close();
            }
        }

    }

    /**
     * Walks every installed package and inserts one AppListTable row per non-system app with its
     * label, package name, icon bytes and whiteapp 0. Any exception ends the walk quietly, and
     * rows already inserted stay.
     */
    private void loadInstalledApps() {

        try{


            PackageManager packageManager = rootView.getContext()
                    .getPackageManager();

            // packagemanager get installed packageinfo

            List<PackageInfo> applist = packageManager.getInstalledPackages(0);

            PackageInfo p;
            for (int j = 0; j < applist.size(); j++) {

                p = applist.get(j);

                // A clear FLAG_SYSTEM bit marks a non-system app. A package whose flags include
                // that bit gives a nonzero result and is skipped.
                if((p.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0){

                    // retrieve title/name
                    String title = p.applicationInfo.loadLabel(packageManager).toString();
                    // get icon
                    Drawable icon = p.applicationInfo.loadIcon(packageManager);
                    // retrieve packagename
                    String packages = p.packageName;

                    // The icon is turned into a byte array so it can be put into ContentValues.
                    byte[] img = AppUtils.drawableToBytes(rootView.getContext(), icon);

                    // create a ContentValues for getting values stored
                    ContentValues values = new ContentValues();
                    values.put("title", title);
                    values.put("packagename", packages);
                    values.put("drawable", img);
                    // Every inserted app starts with whiteapp 0.
                    values.put("whiteapp",0);
                    // insert values in Table named AppListTable
                    database.insert("AppListTable", null, values);

                }
            }


        }catch (Exception e)
        {}

    }


    /**
     * Set brightness for the activity and for the whole system
     * @param brightness Target brightness
     */
    public boolean setBrightness(int brightness)
    {


        // The percent is scaled to the system's 0–255 brightness range with integer division. For
        // example, 40 gives 40*255/100 = 102.
        int value = brightness*255/100;

        android.provider.Settings.System.putInt(appContext
                .getContentResolver(),
                android.provider.Settings.System.SCREEN_BRIGHTNESS, value);

        // The window value is floored at 10% while the system value keeps the unfloored percent.
        // For example, 5 writes 12 to the system setting and 0.10 to the window.
        if (brightness <= 10)
        {
            brightness = 10;
        }

        WindowManager.LayoutParams layout = activity.getWindow()
                .getAttributes();

        // screenBrightness takes a fraction from 0.0 to 1.0, so 40 becomes 0.4.
        layout.screenBrightness = brightness / 100.0f;
        activity.getWindow().setAttributes(layout);
        // Reaching the end returns true. An exception from the settings write propagates to the
        // caller instead.
        return true;

    }


    /**
     * Kill apps from blacklist
     */
    public void killOtherApps()
    {

        // Calls restartPackage for the package name in column 2 of each cursor row but our own.
        // A failure for one package is ignored and the loop goes on; the cursor and helper are
        // always closed.
        AppDbHelper dbOpenHelper = null;
        Cursor cursor = null;

        try {

            dbOpenHelper = AppDbHelper.getDBAdapterInstance(getActivity());
            // If this query throws, the outer catch prints it and finally still closes whatever
            // was opened.
            cursor = dbOpenHelper.getLevelRiskApptoTerminate();

            // This ActivityManager is used for restartPackage on each listed package.
            ActivityManager am = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);

            int killedCount = 0;

            while(cursor.moveToNext())
            {
                killedCount++;
                try {
                    String packageName = cursor.getString(2);

                    // Our own package is skipped; the rest are still restarted
                    if (packageName.equals(activity.getPackageName()))
                    {
                        continue;
                    }

                    am.restartPackage(packageName);
                }



                catch (Exception e) {
                }
            }




        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {

            if(cursor !=null){
                cursor.close();
            }
            if (dbOpenHelper != null) {
                dbOpenHelper.close();
            }
        }

    }


    // Use this method to replace replace containing fragment
// with one specially selected by its id
    public void showFragment(int id)
    {
        // Starts as a plain Fragment, so an id other than 1, 2 or 3 still replaces the container
        // with an empty fragment. Id 1 gives default mode, 2 user mode and 3 settings.
        Fragment modeFragment = new Fragment();

        if (id == 1)
        {
            modeFragment = new DefaultModeFragment();
        }
        else if (id == 2)
        {
            modeFragment = new UserModeFragment();
        }
        else if (id == 3)

        {
            modeFragment = new SettingsFragment();
        }

        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();

        // Replaces the content of the container captured in onCreateView, so this must run after
        // onCreateView.
        transaction.replace(container.getId(), modeFragment);
        // Adding to the back stack lets Back return to the main screen.
        transaction.addToBackStack(null);
        transaction.commit();
    }















    /**
     * Applies the saved mode off the UI thread. onPreExecute shows a progress dialog,
     * doInBackground calls applyMode, and onPostExecute calls showResult, which sets brightness,
     * shows a toast and closes the dialog. The fields mode and succeeded carry the background
     * result to the UI step.
     */
    public class OptimizeTask extends AsyncTask<Void, Void, Void>
    {
        /**
         * Built from the static appContext when the task is constructed, so that context must
         * already be set.
         */
        private final ProgressDialog progressDialog = new ProgressDialog(appContext);
        private boolean modeApplied = false;
        private boolean succeeded = false;
        PreferenceHelper settings = new PreferenceHelper();
        /**
         * Assigned in applyMode and read in showResult, which therefore relies on applyMode having
         * run first.
         */
        String mode;
        /**
         * The task uses its own controller, separate from the fragment's optimizer field.
         */
        PowerStateController optimizer = new PowerStateController(appContext);

        protected Void applyMode(Void... urls)
        {

            // Get currently used mode from preferences
            mode = settings.getString2(appContext, "mode_selected",
                    "mode_selected");

            // An empty profile name is passed on when the mode is neither "default" nor "user",
            // and the outcome then depends on applyProfile.
            String profileName = "";

            if (mode.equals("default"))
            {
                profileName = "default_mode";
            }
            else if (mode.equals("user"))
            {
                profileName = "user_mode";
            }
            else
            {
                Log.e("## SOME ERROR OCCURED", "IN doInBackground");
            }

            // killOtherApps runs here on the background thread, only after the profile is applied
            // and only when "pref_kill_activity" is true.
            if (optimizer.applyProfile(profileName))
            {
                // If PowerStateController.applyProfile() method succeeded
                modeApplied = true;

                // Kill other apps, provided that it is enabled in the preferences
                if (settings.getBoolean2(appContext, "pref_kill_activity", false))
                {
                    killOtherApps();
                }

                // killOtherApps catches its own exceptions, so a failed restart does not prevent
                // succeeded from being set.
                succeeded = true;
            }
            else
            {
                // If unsuccessful
                Log.e("Error", "");
            }

            return null;
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            // A failure to show the progress dialog is logged, and the task still proceeds.
            try
            {
                progressDialog.setMessage(appContext.getString(R.string.optimizing_battery));
                progressDialog.show();
            }
            catch (Exception e)
            {
                Log.e("##IN MAINACTIVITY OptimizeNow", "onPreExecute");

            }
        }

        @Override
        protected Void doInBackground(Void... urls)
        {
            return applyMode(urls);
        }

        @Override
        protected void onPostExecute(Void result)
        {
            showResult(result);
        }

        protected void showResult(Void result)
        {
            // The base callback is called here because onPostExecute forwards straight to this
            // method.
            super.onPostExecute(result);
            // Brightness is applied in this UI-thread step because setBrightness changes the
            // activity window. The stored percent must be an integer string for parseInt, and the
            // default is "40".
            if (mode.equals("default"))
            {
                int brightness = Integer.parseInt(settings.
                        getString2(appContext, "default_brightness_status", "40"));

                boolean setbr = setBrightness(brightness);
                if (setbr)
                {
                    Log.e("##Brightness", "DONE" + brightness);
                }

            }
            else if (mode.equals("user"))
            {
                int ubrightness = Integer.parseInt(
                        settings.
                                getString2(appContext, "user_brightness_status", "40")
                );

                boolean setbr = setBrightness(ubrightness);
                if (setbr)
                {
                    Log.e("##Brightness", "DONE" + ubrightness);
                }
            }

            // Notify user about battery optimisation results
            if (succeeded)
            {
                // If kill apps is enabled
                if (settings.getBoolean2(appContext, "pref_kill_activity", false))
                {
                    // The toast depends on both the kill preference and the mode, both read again
                    // here. A mode other than default or user shows no success toast.
                    if (mode.equals("default"))
                    {
                        Toast.makeText(appContext, appContext.getString(R.string.app_terminated_and_default_mode_has_been_applied), Toast.LENGTH_SHORT).show();
                    }
                    else if (mode.equals("user"))
                    {
                        Toast.makeText(appContext, appContext.getString(R.string.Apps_terminated_and_my_mode_has_been_applied), Toast.LENGTH_SHORT).show();
                    }
                }
                // If just kill apps is off
                else
                {
                    if (mode.equals("default"))
                        Toast.makeText(appContext, appContext.getString(R.string.default_mode_has_been_applied), Toast.LENGTH_SHORT).show();

                    else if (mode.equals("user"))
                        Toast.makeText(appContext, appContext.getString(R.string.my_mode_has_been_applied), Toast.LENGTH_SHORT).show();
                }
            }
            else
                Toast.makeText(appContext, appContext.getString(R.string.battery_not_optimized), Toast.LENGTH_SHORT).show();

            // The dialog is dismissed only if it is showing, which covers the case where show
            // failed in onPreExecute.
            if (progressDialog.isShowing())
                progressDialog.dismiss();
        }
    }

    /**
     * Confirmation dialog whose positive and negative buttons pass it to KillActivityYesListener
     * and KillActivityNoListener. It is a static nested DialogFragment, so the framework can
     * recreate it without a MainFragment instance. Its texts come from the static appContext.
     */
    public static class OptimizeConfirmDialog extends DialogFragment
    {
        PreferenceHelper settings;
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState)
        {
            // A fresh preference helper is made each time the dialog is built.
            settings = new PreferenceHelper();

            return new AlertDialog.Builder(
                    getActivity())
                    .setTitle(MainFragment.appContext
                            .getString(R.string.optimize_battery))
                    .setCancelable(true)
                    .setMessage(MainFragment.appContext
                            .getString(R.string.optimize_nowalert_message))
                    .setPositiveButton(
                            MainFragment.appContext
                                    .getString(R.string.optimize_now_alert_continue),new  KillActivityYesListener(this))
                    .setNegativeButton(
                            MainFragment.appContext
                                    .getString(R.string.optimize_now_alert_apply_mode),
                            new KillActivityNoListener(this)).create();
        }
    }
}
