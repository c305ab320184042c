/*
 * Runs the app's home screen, which has a navigation drawer, a logo and dashboard sized to the
 * screen, and a feature list whose rows map to click listeners. Each listener either opens an
 * activity or calls showDetails with a screen index. showDetails then either places a fragment in
 * the detail container through switchFragments or starts MainDetailedActivity with that index.
 * onCreate starts services, copies bundled databases after an upgrade, routes notification extras
 * and starts the licence check. onResume starts a worker thread for product and virus-database
 * updates, which sends toasts back through handler. The three licence preference flags and
 * PREFS_CURRENT_SCAN_RUNNING decide what many of these paths are allowed to do.
 */
package com.obvivik;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Typeface;
import android.location.Location;
import android.net.ParseException;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
import android.os.StatFs;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obvivik.antitheft.AntiTheftActivity;
import com.obvivik.antitheft.AntiTheftMethods;
import com.obvivik.antitheft.AntitheftAuthentication;
import com.obvivik.antitheft.LocationFinder;
import com.obvivik.applock.AppLockHomeActivity;
import com.obvivik.applock.EnterPasswordActivity;
import com.obvivik.contactbackup.ContactBackupMainActivity;
import com.obvivik.db.AppDbHelper;
import com.obvivik.db.DbHelper;
import com.obvivik.entity.Device;
import com.obvivik.entity.User;
import com.obvivik.gamingmode.GamerFragment;
import com.obvivik.inAppbilling.MaxPremiumFeatures;
import com.obvivik.inAppbilling.MaxRegistrationActivity;
import com.obvivik.internetprotection.MaxSecureInternetProtection;
import com.obvivik.inviteandearn.DeepLinkActivity;
import com.obvivik.networkstat.ui.InterfaceStatsList;
import com.obvivik.notificationmanager.NotificationManagerMainActivity;
import com.obvivik.parser.ServerVersionXmlParser;
import com.obvivik.privacymanager.PrivacyMain;
import com.obvivik.scan.AntivirusFragment;
import com.obvivik.scan.ProgressFragment;
import com.obvivik.scan.Quick_Scan_and_Boost;
import com.obvivik.scan.realtimescan.MaxSecureSDCardProtect;
import com.obvivik.scan.realtimescan.UpdateVirusDatabaseJobService;
import com.obvivik.scan.realtimescan.UpdateVirusDatabaseService;
import com.obvivik.startup.ActivationScreen;
import com.obvivik.taskmanager.Dashboard;
import com.obvivik.taskmanager.SystemOptimizerFragment;
import com.obvivik.taskmanager.Util;
import com.obvivik.utils.CommonMethods;
import com.obvivik.utils.CustomDailog;
import com.obvivik.utils.CustomToast;
import com.obvivik.utils.NetworkUtilities;
import com.obvivik.utils.SharedPreferencesUtils;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.maxtotalsecurity.R;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This is main activity for application which handles the back stack and get all button actions Available in side
 * menu.
 */


public class MainActivity extends AppCompatActivity implements MiviTro.MiviTroListener
        , Modes.OnModeListener, NavigationView.OnNavigationItemSelectedListener {

    private static final String MODES_TAG = "MODES_TAG";
    private static final String TAG = "MainActivity";
    /**
     * Recounted on every onResume from the unread rows of the blocklist table; txtblockCount holds
     * the same count as text, or an empty string when it is zero.
     */
    int blockedNumberCount = 0;

    ArrayList<FeatureItem> maxItems;
    FeatureListAdapter adapter;
    FeatureItem featureItem;
    SharedPreferencesUtils preferencesUtils = new SharedPreferencesUtils();
    AlertDialog alertDialog;
    /**
     * onCreate cancels notification 24 and showDetails cancels 2206, so these notifications clear
     * when the home screen opens or a feature is chosen.
     */
    int NOTIFICATION_ID = 24;
    int ANTITHEFTNOTIFICATION_ID = 2206;

    Bundle bundleNotification;
    /**
     * Holds the name that switchFragments uses both as the fragment tag and as the back stack
     * entry name; CloseFragment later reads that name from the top of the stack.
     */
    String TagFragment = "";
    String txtblockCount = "";
    int logoWidth;
    /**
     * The bounce animation runs in onResume only while this is true; the logo click sets it to
     * false, so later resumes no longer animate.
     */
    boolean isAnimated = true;
    /**
     * onBackPressed resets this to true and clears it once a pop happens; it stays true, and the
     * activity finishes, only when the back stack was already empty.
     */
    boolean isBackButtonPressed = true;
    private DrawerLayout mDrawerLayout;

    Dashboard dashboard;
    Bundle bundle;
    Fragment newFrag;
    boolean mDualPane;
    int quickBoost;
    ListView lstItems;
    ImageView round_line;
    RelativeLayout layoutImageLogo;
    ImageView imgLogo;
    Typeface font_regular;
    Toolbar toolbar;
    /**
     * The Handler is created while the activity is being built on the main thread, so worker
     * threads (GetVersionFromServer, virusDatabaseStatus, DownloadVirusFiles) send it messages to
     * show toasts. Only messages whose "processName" is "Toast" are acted on, and "toastMsg"
     * supplies the text.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            if (bundle.getString("processName").equalsIgnoreCase("Toast")) {
                try {
                    CustomToast.ShowToast(mContext, bundle.getString("toastMsg"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };
    private String currentVersion;
    private String currentVersionUpdated;
    private SharedPreferences.Editor editor;
    private FragmentManager fManager;
    private FragmentTransaction fTransaction;
    private SharedPreferencesUtils spu = null;
    /**
     * Posted to handler by updateDatabase when the updater does not report FAILED, so the toast
     * and the PREF_DB_UPDATED_SUCCESSFULLY flag are set on the main thread.
     */
    Runnable updateUI = new Runnable() {
        @Override
        public void run() {
            CustomToast.ShowToast(mContext, mContext.getString(R.string.Database_Updated));
            spu.saveSharedPreferencesBoolean(MainActivity.this, "PREF_DB_UPDATED_SUCCESSFULLY", true);
        }
    };
    private Button getfreedays;
    private Context mContext;
    private SharedPreferences sharedPref = null;
    private String latitude = "";
    private String longitude = "";
    /**
     * Set by the first item of the full-update dialog; DownloadVirusFiles reads it to pick the
     * full rebuild path instead of the version check.
     */
    boolean fulldbupdate = false;
    /**
     * Elapsed-realtime stamp of the last accepted logo click, used for a two-second debounce;
     * onResume and the quick boost start reset it to 0 so the next click is accepted.
     */
    private long mLastClickTime = 0;
    NotificationManager mNotifyManagerMain;
    boolean deeplink = false;
    /**
     * Handles the drive backup feature use.
     */
    private View.OnClickListener DriveBackupListener = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            // On the API branch both READ_CONTACTS and READ_EXTERNAL_STORAGE must already be
            // granted. Otherwise request 102 is made, and onRequestPermissionsResult opens screen
            // 12 only if every result comes back granted.
            if (CommonMethods.checkAndroidVerSionFor23(mContext)) {
                if ((checkSelfPermission(Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED)
                        && (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
                    showDetails(12);

                } else {
                    requestPermissions(new String[]{Manifest.permission.READ_CONTACTS,
                            Manifest.permission.READ_EXTERNAL_STORAGE}, 102);

                }

            } else {
                showDetails(12);
            }

        }
    };
    /**
     * Method which handles the network protection feature use.
     */
    private View.OnClickListener NetworkProtectionListener = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {


            // Index 25 has no case of its own in switchFragments, so in two-pane mode it reaches
            // the default branch and MainDetailedActivity.screenOf supplies the fragment.
            showDetails(25);

        }
    };
    private View.OnClickListener CallSmsBlockButtondisableListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // No list position or drawer item shown here uses this listener; it only shows a
            // toast.
            Toast.makeText(mContext, getString(R.string.functionality_not_available), Toast.LENGTH_SHORT).show();

        }
    };
    private View.OnClickListener antiTheftButtonListener = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            // Any one of the three licence flags (PLIMUS registration, monthly or yearly
            // subscription) unlocks anti-theft; without any of them CustomDailog shows its dialog
            // instead.
            if (spu.fechSharedPreferenesBoolean(mContext, "PREF_ANTIVIRUS_PLIMUS", false)
                    || spu.fechSharedPreferenesBoolean(mContext, "PREF_ONE_MONTH_SUBSCRIPTION", false)
                    || spu.fechSharedPreferenesBoolean(mContext, "PREF_ONE_YEAR_SUBSCRIPTION", false)) {
                showDetails(1);
            } else {
                CustomDailog.displayDialog(mContext);
            }
        }
    };

    private View.OnClickListener ContactBackUpButtonListener = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            showDetails(4);
        }
    };
    private View.OnClickListener batteryOptimize = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            showDetails(9);
        }
    };

    //Method which handles the Privacy manager feature use.
    private View.OnClickListener privacyManager = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            showDetails(10);
        }
    };
    private View.OnClickListener gamerMode = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            showDetails(11);
        }
    };
    private View.OnClickListener antivirusButtonListener = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            showDetails(0);
        }
    };
    private View.OnClickListener SysOptimizerButtonListener = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {

            showDetails(6);
        }
    };
    private View.OnClickListener NetworkStatButtonListener = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            showDetails(3);
        }
    };
    private View.OnClickListener CallSmsBlockButtonListener = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            // In two-pane mode index 2 is not placed as a fragment; switchFragments starts
            // MainDetailedActivity for it.
            if (spu.fechSharedPreferenesBoolean(mContext, "PREF_ANTIVIRUS_PLIMUS", false) ||
                    spu.fechSharedPreferenesBoolean(mContext, "PREF_ONE_MONTH_SUBSCRIPTION", false) ||
                    spu.fechSharedPreferenesBoolean(mContext, "PREF_ONE_YEAR_SUBSCRIPTION", false)) {
                showDetails(2);
            } else {
                CustomDailog.displayDialog(mContext);
            }

        }
    };

    private View.OnClickListener appLock = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            // An empty stored password means no app lock password has been set yet, so the setup
            // screen opens; otherwise EnterPasswordActivity opens and is told, through the
            // "activity" extra, which screen started it.
            String password = preferencesUtils.fechSharedPreferenes(mContext, "app_lock_password", "");

            // On this branch the overlay permission is checked first and usage access second, so a
            // user without both sees the overlay dialog (type 2) before the usage access dialog
            // (type 1).
            if (CommonMethods.checkAndroidVerSionFor23(mContext)) {
                if (!Settings.canDrawOverlays(mContext)) {
                    showAccessDialog(2);
                } else {
                    if (isUsageAccessSettingOn()) {
                        if (password.equalsIgnoreCase("")) {
                            Intent intent = new Intent(MainActivity.this, AppLockHomeActivity.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(MainActivity.this, EnterPasswordActivity.class);
                            intent.putExtra("activity", MainActivity.class.getSimpleName());
                            startActivity(intent);
                        }
                    } else {
                        showAccessDialog(1);
                    }
                }
            } else {
                // Below the checkAndroidVerSionFor23 branch but on Lollipop or later, only usage
                // access is checked, because isUsageAccessSettingOn needs UsageStatsManager, which
                // exists from Lollipop on.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (isUsageAccessSettingOn()) {
                        if (password.equalsIgnoreCase("")) {
                            Intent intent = new Intent(MainActivity.this, AppLockHomeActivity.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(MainActivity.this, EnterPasswordActivity.class);
                            intent.putExtra("activity", MainActivity.class.getSimpleName());
                            startActivity(intent);
                        }
                    } else {
                        showAccessDialog(1);
                    }
                } else {
                    // Before Lollipop neither access check is made and only the password decides
                    // which screen opens.
                    if (password.equalsIgnoreCase("")) {
                        Intent intent = new Intent(MainActivity.this, AppLockHomeActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(MainActivity.this, EnterPasswordActivity.class);
                        intent.putExtra("activity", MainActivity.class.getSimpleName());
                        startActivity(intent);
                    }
                }
            }
        }
    };

    private View.OnClickListener notificationManager = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {

            Intent intent = new Intent(MainActivity.this, NotificationManagerMainActivity.class);
            startActivity(intent);
        }
    };
    private View.OnClickListener SafeBrowserListner = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // A running scan blocks the safe browser entirely. A licensed user then gets screen 8;
            // anyone else is sent to the premium features screen.
            if (spu.fechSharedPreferenesBoolean(mContext,
                    "PREFS_CURRENT_SCAN_RUNNING", false)) {
                Toast.makeText(mContext,
                        getString(R.string.stopscan_toast), Toast.LENGTH_SHORT).show();
            } else {
                if (preferencesUtils.fechSharedPreferenesBoolean(mContext, "PREF_ANTIVIRUS_PLIMUS", false) ||
                        preferencesUtils.fechSharedPreferenesBoolean(mContext, "PREF_ONE_MONTH_SUBSCRIPTION", false) ||
                        preferencesUtils.fechSharedPreferenesBoolean(mContext, "PREF_ONE_YEAR_SUBSCRIPTION", false)) {
                    showDetails(8);
                } else {
                    Intent intent = new Intent(mContext, MaxPremiumFeatures.class);
                    mContext.startActivity(intent);
                }

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mContext = this;
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        this.setTitle(getString(R.string.max_secure));

        NotificationManager notifyManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Clears notification 24 each time the screen is created.
        notifyManager.cancel(NOTIFICATION_ID);

        // Start the app service
        Intent i = new Intent(getApplicationContext(), AppServices.class);
        // From Android O on, a service started from the background must become a foreground
        // service, so startForegroundService is used there and startService below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(i);
        } else {
            startService(i);
        }

        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnSuccessListener(new OnSuccessListener<InstanceIdResult>() {
                    @Override
                    public void onSuccess(InstanceIdResult instanceIdResult) {
                        Log.e("deviceToken ", "token received");
                    }
                });

        spu = new SharedPreferencesUtils();
        // The flag defaults to true, so the privacy policy fragment is added on the very first
        // launch only; it is saved as false before the fragment is shown.
        if (spu.fechSharedPreferenesBoolean(this, "privacy_policy_first_time", true)) {
            spu.saveSharedPreferencesBoolean(this, "privacy_policy_first_time", false);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.layout_mainActivity_content, new FragmentPrivacyPolicy(), "privacy").addToBackStack("privacy").commit();
        }

        // welcome_boost set to 1 makes onCreate run the quick boost once the list is built. A true
        // DeepLink extra opens DeepLinkActivity on top of this screen.
        bundle = getIntent().getExtras();
        if (bundle != null) {
            quickBoost = bundle.getInt("welcome_boost");
            if (bundle.containsKey("DeepLink") && bundle.getBoolean("DeepLink")) {
                Intent intent = new Intent(this, DeepLinkActivity.class);
                startActivity(intent);
            }

        }
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        Log.e("number", "////////////////////////");
        // If both READ_SMS and READ_PHONE_STATE are denied, they are asked for and onCreate stops
        // here; once one is granted the screen is created again (onRequestPermissionsResult).
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_SMS, Manifest.permission.READ_PHONE_STATE}, 103);
            return;
        }
        // Every creation clears the scan-running flag, so showDetails and the safe browser see a
        // running scan only when it was started after this point.
        spu.saveSharedPreferencesBoolean(this, "PREFS_CURRENT_SCAN_RUNNING", false);
        sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        editor = sharedPref.edit();
        // The bundled database files are copied only when the installed versionCode is higher than
        // the stored one. CopyWebsiteDB stores the new version code only after the copy, so a
        // failed copy is tried again on the next start.
        int prevAppVersion = spu.fechSharedPreferenesInteger(this, "app_version", 0);
        try {
            PackageInfo pInfo = this.getPackageManager().getPackageInfo(getPackageName(), 0);
            if (pInfo != null && pInfo.versionCode > prevAppVersion) {
                Log.d(TAG, "fetched pInfo.versionCode : " + pInfo.versionCode);
                Log.d(TAG, "fetched app_version : " + prevAppVersion);
                new CopyWebsiteDB().execute();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The "intent" extra picks a screen: scan opens index 7 (ProgressFragment with scantype
        // 0), optimize places SystemOptimizerFragment over the main content, gaming calls
        // GamerFragment.gameMode, and web_protection opens index 15. Any other value, or no extra,
        // leaves the home screen as it is.
        bundleNotification = getIntent().getExtras(); // To redirect the user to scan from notification

        if (bundleNotification != null) {
            String data = bundleNotification.getString("intent");
            if (data != null) {
                if (data.contentEquals("scan")) {
                    showDetails(7);
                } else if (data.contentEquals("optimize")) {
                    // The "container" argument gives the optimizer fragment the name of the screen
                    // hosting it; the fragment is tagged "taskmanager" on the back stack.
                    Bundle bundle = new Bundle();
                    bundle.putString("container", "MaxSecureActivty");
                    Fragment taskManager = new SystemOptimizerFragment();
                    taskManager.setArguments(bundle);
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.layout_mainActivity_content, taskManager, "taskmanager").addToBackStack("taskmanager").commit();
                } else if (data.contentEquals("gaming")) {
                    GamerFragment.gameMode(mContext);
                } else if (data.contentEquals("web_protection")) {
                    showDetails(15);
                }
            }
        }
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, mDrawerLayout, toolbar, R.string.navigation_drawer_open,
                R.string.navigation_drawer_close);

        mDrawerLayout.setDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        Menu nav_Menu = navigationView.getMenu();

        // Licensed or subscribed users do not see the buy and register items, because both are
        // removed from the drawer menu before the listener is attached.
        if (preferencesUtils.fechSharedPreferenesBoolean(mContext, "PREF_ANTIVIRUS_PLIMUS", false) ||
                preferencesUtils.fechSharedPreferenesBoolean(mContext, "PREF_ONE_MONTH_SUBSCRIPTION", false) ||
                preferencesUtils.fechSharedPreferenesBoolean(mContext, "PREF_ONE_YEAR_SUBSCRIPTION", false)) {
            nav_Menu.removeItem(R.id.nav_buynow);
            nav_Menu.removeItem(R.id.nav_registernow);
        }
        navigationView.setNavigationItemSelectedListener(this);
        // Starting the SD card protection service may throw; the exception is logged so onCreate
        // can continue.
        try {
            CommonMethods.checkAndStartSDCardProtectService(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        font_regular = Typeface.createFromAsset(this.getAssets(),
                "Roboto-Regular.ttf");
        // Only a fresh start (not a restore) checks whether the layout has a detail container;
        // when it does, PREF_ANTI_VIRUS_TAB becomes true and showDetails places screens in this
        // activity instead of starting MainDetailedActivity.
        if (savedInstanceState == null) {

            getSupportFragmentManager().beginTransaction();
            if (findViewById(R.id.detail_fragment_container) != null) {
                spu.saveSharedPreferencesBoolean(mContext, "PREF_ANTI_VIRUS_TAB", true);
            }
        }

        layoutImageLogo = (RelativeLayout) findViewById(R.id.layoutImages);
        imgLogo = (ImageView) findViewById(R.id.imgLogo);
        round_line = (ImageView) findViewById(R.id.imgRoundline);
        dashboard = (Dashboard) findViewById(R.id.dashboard);
        lstItems = (ListView) findViewById(R.id.lstItems);
        getfreedays = (Button) findViewById(R.id.button_getfreedays);

//Get Device default width and height.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int screenWidth = displaymetrics.widthPixels;

//calculate image resoution for logo,Dashboard and blink image view
        logoWidth = (int) (screenWidth * 0.25);
        int roundLineWidth = (int) (screenWidth * .38);
        int dashboardWidth = (int) (screenWidth * 0.53);

//Resize pack image resolution in layout file

        ViewGroup.LayoutParams params = imgLogo.getLayoutParams();
        params.width = logoWidth;
        params.height = logoWidth;
        imgLogo.setLayoutParams(params);
//Resize polygon rounded layout
        ViewGroup.LayoutParams params1 = round_line.getLayoutParams();
        params1.width = roundLineWidth;
        params1.height = roundLineWidth;
        round_line.setLayoutParams(params1);
//Resize back groung image
        ViewGroup.LayoutParams params2 = dashboard.getLayoutParams();
        params2.width = dashboardWidth;
        params2.height = dashboardWidth;
        dashboard.setLayoutParams(params2);

        // The list must be filled before the adapter is made and before checkAntiTheftActivation
        // reads item 1 in onResume.
        maxItems = new ArrayList<>();
        initData();

        adapter = new FeatureListAdapter(MainActivity.this, maxItems);
        lstItems.setAdapter(adapter);
        // QuickBoostListener is called directly with the root view; its onClick does not use the
        // view.
        if (quickBoost == 1) {
            new QuickBoostListener().onClick(this.getWindow().getDecorView()
                    .getRootView());

        }
        /*Here i am checking if user has free trial day or license if user don't have license then show get free days
        button in main activity.*/

        if (Device.get(mContext).getRemainingDays() <= 0 && !spu.fechSharedPreferenesBoolean(mContext, "GOOGLE_ONE_YEAR_LIC_CHECK", true)) {
            getfreedays.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(MainActivity.this, DeepLinkActivity.class);
                    startActivity(intent);
                }
            });
        } else {
            getfreedays.setVisibility(View.GONE);
        }

        imgLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks closer than 2000 ms apart are dropped. For example, a click at 5000 ms
                // after a click at 3500 ms is ignored, while one at 5600 ms is accepted and
                // becomes the new stamp.
                if ((SystemClock.elapsedRealtime() - mLastClickTime) < 2000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                if ((System.currentTimeMillis() - 0) < 20 * 1000) //represent 20 seconds
                {
                    Log.e("Clicked ", "Too fast: ignore ");
                } else
                {
                    Log.e("Clicked ", "Register the click");
                    // The logo is disabled while the boost starts; QuickBoostListener enables it
                    // again as its first step.
                    imgLogo.setEnabled(false);
                    imgLogo.setClickable(false);
                    isAnimated = false;
                    new QuickBoostListener().onClick(v);
                }
            }
        });
        lstItems.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The positions follow the order initData adds items in: 0 antivirus (index 0), 1
                // anti-theft (1), 2 network protection (25), 3 drive backup (12), 4 network stats
                // (3), 5 contact backup (4), 6 system optimizer (6), 7 battery (9), 8 privacy
                // (10), 9 gamer mode (11), 10 app lock, 11 notification manager. Reordering
                // initData without this switch sends rows to the wrong screens.
                switch (position) {
                    case 0:
                        antivirusButtonListener.onClick(view);
                        break;
                    case 1:
                        antiTheftButtonListener.onClick(view);
                        break;
                    case 2:
                        NetworkProtectionListener.onClick(view);
                        break;

                    case 3:
                        DriveBackupListener.onClick(view);
                        break;
                    case 4:
                        NetworkStatButtonListener.onClick(view);
                        break;
                    case 5:
                        ContactBackUpButtonListener.onClick(view);
                        break;
                    case 6:
                        SysOptimizerButtonListener.onClick(view);
                        break;
                    case 7:
                        batteryOptimize.onClick(view);
                        break;
                    case 8:
                        privacyManager.onClick(view);
                        break;

                    case 9:
                        gamerMode.onClick(view);
                        break;
                    case 10:
                        appLock.onClick(view);
                        break;
                    case 11:
                        notificationManager.onClick(view);
                        break;
                    default:
                        break;
                }
            }
        });


        //   Here I am checking that antitheft is enable or not and showing notification in notification tray.
        if (!spu.fechSharedPreferenes(mContext, "anti_theft_isactive", "false").equalsIgnoreCase("true") &&
                !spu.fechSharedPreferenesBoolean(this, "PREFS_CURRENT_SCAN_RUNNING", false)) {

            AntiTheftMethods.antitheftnotification(mContext, getString(R.string.antitheft_notification));
        }

        // The callback keeps the latest coordinates in the latitude and longitude fields as
        // decimal strings; updateDatabase encodes them when they are non-empty.
        LocationFinder tracker = new LocationFinder();
        LocationFinder.LocationCallback locationResult = new LocationFinder.LocationCallback() {
            @Override
            public void onLocation(Location location) {

                //Got the location!
                if (location != null) {
                    double longitude = location.getLongitude();
                    double latitude = location.getLatitude();
                    MainActivity.this.latitude = String.valueOf(latitude);
                    MainActivity.this.longitude = String.valueOf(longitude);
                }
            }
        };

        // Check the licence status of registered or subscribed products off the main thread.
        Device objDevice = Device.get(this);
        if (spu.fechSharedPreferenesBoolean(mContext,
                "PREF_ANTIVIRUS_PLIMUS", false)) {
            if (objDevice.getRequestStatus() == ActivationScreen.prodRegisterStatus.VALID) {
                new processAlarm().execute(mContext);
            } else if (objDevice.getRequestStatus() == ActivationScreen.prodRegisterStatus.TRIAL ||
                    objDevice.getRequestStatus() == ActivationScreen.prodRegisterStatus.PENDINGANDTRIAL) {
                getCurrentTrialStatus();
            }
        } else if (preferencesUtils.fechSharedPreferenesBoolean(getApplicationContext()
                , "PREF_ONE_MONTH_SUBSCRIPTION", false) || preferencesUtils.fechSharedPreferenesBoolean(getApplicationContext()
                , "PREF_ONE_YEAR_SUBSCRIPTION", false)) {
            new processAlarm().execute(mContext);
        } else {
            Log.e("Not Subscribe to anti", "Not Subscribe");
        }

        // When the location permissions are missing they are requested with code 101.
        // onRequestPermissionsResult has no branch for 101, so locating starts on a later onCreate
        // that finds both permissions granted.
        if (CommonMethods.checkAndroidVerSionFor23(mContext)) {
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    && checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                tracker.startLocating(this, locationResult);
            } else {
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION}, 101);
            }
        } else {
            tracker.startLocating(this, locationResult);
        }

        // Runs on every creation that gets past the permission check, so the launch count in
        // showBuyNow advances once per creation.
        showBuyNow();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // On Marshmallow and later, every start without overlay permission sends the user to the
        // system overlay settings for this package.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(getApplicationContext())) {
                startActivityForResult(
                        new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                Uri.parse("package:" + getApplication().getPackageName())), 101);
            }

        }
        // The SD card protection service is started only when it is not already listed as running
        // and only from O_MR1 on; below that nothing is started here.
        if (!isMyServiceRunning(MaxSecureSDCardProtect.class)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                startForegroundService(new Intent(this, MaxSecureSDCardProtect.class));
            }
        }
    }

    /**
     * Walks the running services list and compares fully qualified class names, so only the exact
     * class counts as a match.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    private void getDbDetails() {
        // Logs every file in the app's databases folder and then copies the main and backup
        // databases to external storage.
        String f_path = "/data/data/" + getPackageName() + "/databases/";
        File[] fileInDB = new File(f_path)
                .listFiles();
        for (File file : fileInDB) {
            Log.d("zzzzzzzzzzzzzzzzzzzzzz", "fileInDB : " + file);
        }
        copyDBtoSDCard(DbHelper.DB_NAME);
        copyDBtoSDCard(DbHelper.BACK_UP_DB_NAME);
    }

    /**
     * The copy happens only when external storage is writable and the source file exists; it goes
     * to MaxTotalSecurity/<fileName> under the external storage root. Any exception is printed and
     * ignored.
     */
    public static void copyDBtoSDCard(String fileName) {
        try {
            File sd = Environment.getExternalStorageDirectory();
            System.out.println(".....................Moving applock_database to SDcard.....................");
            if (sd.canWrite()) {
                String currentDBPath = "/data/data/com.maxtotalsecurity/databases/" + fileName;
                System.out.println(">>>>>>>>>>>>>>>>>>>" + currentDBPath);
                File currentDB = new File(currentDBPath);
                File backupDB = new File(sd, "MaxTotalSecurity/" + fileName);

                if (currentDB.exists()) {
                    try (FileChannel src = new FileInputStream(currentDB).getChannel();
                         FileChannel dst = new FileOutputStream(backupDB).getChannel()) {
                        // transferFrom starts at position 0 and copies src.size() bytes, so the
                        // target ends up holding a full copy of the database file.
                        dst.transferFrom(src, 0, src.size());
                    }
                    System.out.println(".....................applock_database moved successfully.....................");
                } else {
                    System.out.println(".....................Error in moving applock_database.....................");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //Counts launches without a licence and opens the premium features screen on the third one.

    private void showBuyNow() {
        // Licensed or subscribed users never reach the counter, so it only moves for users without
        // any of the three flags.
        if (!spu.fechSharedPreferenesBoolean(mContext,
                "PREF_ANTIVIRUS_PLIMUS", false) && !spu.fechSharedPreferenesBoolean(mContext,
                "PREF_ONE_MONTH_SUBSCRIPTION", false) && !spu.fechSharedPreferenesBoolean(mContext,
                "PREF_ONE_YEAR_SUBSCRIPTION", false)) {
            int show_count = preferencesUtils.fechSharedPreferenesInteger(mContext, "show_buy_now", 0);
            if (show_count < 2) {
                show_count = show_count + 1;
                preferencesUtils.saveSharedPreferencesInteger(mContext, "show_buy_now", show_count);
            } else if (show_count == 2) {
                show_count = show_count + 1;
                preferencesUtils.saveSharedPreferencesInteger(mContext, "show_buy_now", show_count);
                startActivity(new Intent(MainActivity.this, MaxPremiumFeatures.class));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps whichever dialog was last stored in alertDialog from outliving the
        // activity window.
        if (alertDialog != null)
            alertDialog.dismiss();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Repeats onCreate's routing of the "intent" extra for the case where the activity already
        // exists and is brought back with a new intent.
        bundleNotification = intent.getExtras(); // To redirect the user to scan from notification

        if (bundleNotification != null) {
            String data = bundleNotification.getString("intent");
            if (data != null) {
                if (data.contentEquals("scan")) {
                    showDetails(7);
                } else if (data.contentEquals("optimize")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("container", "MaxSecureActivty");
                    Fragment taskManager = new SystemOptimizerFragment();
                    taskManager.setArguments(bundle);
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.layout_mainActivity_content, taskManager, "taskmanager").addToBackStack("taskmanager").commit();
                } else if (data.contentEquals("gaming")) {
                    GamerFragment.gameMode(mContext);
                } else if (data.contentEquals("web_protection")) {
                    showDetails(15);
                }
            }
        }
        // Only quickBoost is refreshed here; the quick boost itself runs from onCreate, not from
        // this method.
        bundle = new Bundle();
        bundle = intent.getExtras();
        if (bundle != null) {
            quickBoost = bundle.getInt("welcome_boost");
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);
    }

    /**
     * Copies the two bundled databases (the asset names virusdatabase and website_database) into
     * the app's databases folder in the background, then stores the installed versionCode as
     * app_version. onCreate starts it only when the installed versionCode is higher than that
     * stored value.
     */
    public class CopyWebsiteDB extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... voids) {
            try {
                CommonMethods.copyStream(mContext, "virusdatabase", "/data/data/" + getPackageName() + "/databases/" + DbHelper.BACK_UP_DB_NAME);

                CommonMethods.copyStream(mContext, "website_database", "/data/data/" + getPackageName() + "/databases/" + "website_database");
            } catch (IOException e) {
                // the version code is not stored, so the copy runs again on the next start
                e.printStackTrace();
                return "";
            }
            try {

                PackageInfo pInfo = MainActivity.this.getPackageManager().getPackageInfo(
                        getPackageName(), 0);
                if (pInfo != null) {
                    Log.d(TAG, "saved pInfo.versionCode : " + pInfo.versionCode);
                    spu.saveSharedPreferencesInteger(mContext, "app_version", pInfo.versionCode);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }
    }


    /**
     * Builds the EVALUATE request for the "EvaluationDay" method. Most fields are Base64 of the
     * device id, product id, names, email and voucher; blank hardware fields are sent as empty
     * strings and the phone number is sent as stored. It runs the network call on the calling
     * thread and commits any Device it returns.
     */
    public void getCurrentTrialStatus() {
        HashMap<String, String> map = new HashMap<>();

        String encryptedUserName = Base64.encodeToString(
                User.get(mContext).getFirstName().getBytes(), Base64.DEFAULT);
        // Product id "68" is used when PREF_ANTIVIRUS_PRODUCTID has never been saved.
        String strproductID = spu.fechSharedPreferenes(mContext,
                "PREF_ANTIVIRUS_PRODUCTID", "68");
        map.put("strOSName", Base64.encodeToString(Device.get(mContext)
                .getDeviceId().getBytes(), Base64.DEFAULT));
        map.put("strIPAddress", "");
        map.put("strHDDVolumeNo", "");
        map.put("strProcessorName", "");
        map.put("strProcessorSpeed", "");
        map.put("strVenderName", "");

        map.put("strProductID",
                Base64.encodeToString(strproductID.getBytes(), Base64.DEFAULT));
        map.put("strHDDNoSerialNumbers", "");
        map.put("strMachineID", Base64.encodeToString(Device.get(mContext)
                .getDeviceId().getBytes(), Base64.DEFAULT));
        map.put("strPhoneNo",
                User.get(mContext).getMobile());
        map.put("strBirthDate", "");
        map.put("strAddress", "");
        map.put("strDealerCode", "");

        map.put("strMacAddresses", "");
        map.put("strRAWID", Base64.encodeToString(Device.get(mContext)
                .getDeviceId().getBytes(), Base64.DEFAULT));
        map.put("strFlag", "1");
        map.put("OldMachineID", "");

        map.put("strMacAddresses2", "");
        map.put("strMacAddresses3", "");
        map.put("strInstallationCode", Base64.encodeToString(Device.get(mContext)
                .getDeviceId().getBytes(), Base64.DEFAULT));
        map.put("strMacAddress", "");
        map.put("strMacAddress2", "");
        map.put("strMacAddress3", "");

        map.put("strFirstName", Base64.encodeToString(User.get(mContext).getFirstName()
                .getBytes(), Base64.DEFAULT));
        map.put("strLastName",
                Base64.encodeToString(User.get(mContext).getLastName().getBytes(),
                        Base64.DEFAULT));
        map.put("strEmailID", Base64.encodeToString(User.get(mContext).getEmailID()
                        .getBytes(),
                Base64.DEFAULT));
        String voucherno = Device.get(mContext)
                .getRegistrationKey();
        try {
            // A missing registration key is sent as the Base64 of a single space, so the field is
            // never absent from the map.
            map.put("strVoucherNo", Base64.encodeToString((voucherno == null ? " " : voucherno).getBytes(),
                    Base64.DEFAULT));
        } catch (Exception e) {
            Log.e("MAX SECURE ACTIVITY", "In getCurrentTrialStatus Null pointer catch block");
        }

        map.put("strPeriod", Base64.encodeToString("30".getBytes(),
                Base64.DEFAULT));
        try {
            // Parse and I/O failures are only printed, and the stored Device stays as it was.
            Device objMaxregPojo = NetworkUtilities.callWS(NetworkUtilities.WSNAME.EVALUATE,
                    map,
                    "EvaluationDay", mContext);
            if (objMaxregPojo != null)
                objMaxregPojo.commit(mContext);
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the same broadcast (action "stolendevice", this package, request code 0, flags 0) as
     * setStolenAlarm, so the PendingIntents match and cancel removes the alarm set there.
     */
    private void cancelPreviousStolenAlarm(Context context) {
        Intent myIntent = new Intent("stolendevice").setPackage(context.getPackageName());
        AlarmManager alarmManager = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
                myIntent, 0);

        alarmManager.cancel(pendingIntent);
    }

    private void setStolenAlarm(long millis, Context context) {
        Intent myIntent = new Intent("stolendevice").setPackage(context.getPackageName());
        AlarmManager alarmManager = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
                myIntent, 0);
        // The first broadcast fires 2000 ms from now and then repeats every millis ms;
        // processAlarm passes 600000, which is ten minutes.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
                System.currentTimeMillis() + 2000, millis, pendingIntent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both fields are set in onCreate only after the permission check; when onCreate returned
        // early for permissions they may still be null here.
        if (sharedPref == null) {
            sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        }
        if (spu == null) {
            spu = new SharedPreferencesUtils();
        }
        try {
            // showNotification defaults to true, so the notification is posted on every resume
            // until that preference is stored as false.
            if (sharedPref.getBoolean("showNotification", true)) {
                AntiTheftMethods.notification(mContext, getString(R.string.notification));
                spu.saveSharedPreferencesBoolean(this, "SHOW_NOTIFICATION", true);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        mLastClickTime = 0;

        toolbar.setTitle(getString(R.string.max_secure));
        try {
            adapter.notifyDataSetChanged();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        View detailsFrame = findViewById(R.id.detail_fragment_container);
        // Two-pane mode means the detail container exists and is visible in the current layout.
        mDualPane = detailsFrame != null
                && detailsFrame.getVisibility() == View.VISIBLE;
        Runnable r = new Runnable() {

            public void run() {

                Log.i("In First time Update", "First");
                // Runs on its own thread because updateProduct and virusDatabaseStatus make
                // blocking network calls.
                boolean firstTimeUpdate = sharedPref.getBoolean("FirstTimeUpdate",
                        false);
                Log.i("Run First time Update", "second " + firstTimeUpdate);


                boolean productUpdate = sharedPref.getBoolean("ProductUpdated",
                        false);
                if (firstTimeUpdate || productUpdate) {
                    int ret = 0;
                    Log.i("Run First time Update", "Third " + firstTimeUpdate);
                    // Both flags are cleared and committed before any network work, so a crash or
                    // failure in the update does not repeat it on the next resume.
                    editor.putBoolean("FirstTimeUpdate", false);
                    editor.putBoolean("ProductUpdated", false);
                    editor.commit();
                    if (firstTimeUpdate) {
                        //for first time updating product
                        ret = updateProduct(mContext);
                    }
                    // virusDatabaseStatus is true when the local and server versions match, so the
                    // download and alarm reset happen only on a mismatch.
                    if (ret == 0 && !virusDatabaseStatus(mContext)) {
                        Log.i("Run First time Update", "Fourth " + firstTimeUpdate);
                        currentVersion = sharedPref.getString("dBVersion", spu.fechSharedPreferenes(mContext,
                                "DATABASE_VERSION", getString(R.string.db_version_value)));
                        try {
                            updateDatabase(currentVersion, MainActivity.this);


                        } catch (Exception e) {

                            e.printStackTrace();

                        }
                        // The old UpdateDatabase alarm is cancelled and a new one is set with
                        // 14400000 ms, which is 4 hours, and the schedule is recorded as
                        // "bydefault".
                        cancelPreviousUpdateAlarm();
                        setNewUpdateAlarm(14400000L);
                        new SharedPreferencesUtils().saveSharedPreferences(MainActivity.this, "autoupdateselected", "bydefault");
                        Log.e("######DATABASE UPDATE", "DEFAULT UPDATE SET");
                    }
                }
            }

        };
        new Thread(r).start();
        AppDbHelper dbAdapterInstance = AppDbHelper.getDBAdapterInstance();
        try {
            // Counts blocked numbers whose status is "unread"; only the phone number column is
            // read.
            Cursor cursor = dbAdapterInstance.readOpen().query("blocklist", new String[]{"phonenumber"},
                    "status = ?", new String[]{"unread"},
                    null, null, null);
            blockedNumberCount = cursor.getCount();
            if (blockedNumberCount > 0) {
                txtblockCount = "" + blockedNumberCount;
            } else {
                txtblockCount = "";
            }

            if (cursor != null) {
                cursor.close();
            }
            // Runs only while firstTime is still true and firstrun has already been stored as
            // false; firstTime is saved as false inside the posted runnable, so this happens once.
            if (sharedPref.getBoolean("firstTime", true) && !sharedPref.getBoolean("firstrun", true)) {
                Runnable r1 = new Runnable() {

                    public void run() {

                        handler.post(new Runnable() {
                            public void run() {
                                Intent myIntent = new Intent(
                                        "UpdateDatabase").setPackage(getPackageName());
                                AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                                PendingIntent pendingIntent = PendingIntent
                                        .getBroadcast(MainActivity.this, 0,
                                                myIntent, 0);
                                // Both calls use the same PendingIntent, and AlarmManager keeps
                                // one alarm per matching PendingIntent. The second call therefore
                                // replaces the first, and the 14400000 ms (4 hour) repeat, first
                                // firing 2 s from now, is the one left.
                                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
                                        System.currentTimeMillis() + 2000,
                                        300000L, pendingIntent);
                                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
                                        System.currentTimeMillis() + 2000,
                                        14400000L, pendingIntent);
                                editor.putBoolean("firstTime", false);
                                editor.commit();
                                // Internet protection starts when the internetblocking preference
                                // (default true) is on and the service's static isRunning flag is
                                // false.
                                if (sharedPref.getBoolean("internetblocking", true) && !MaxSecureInternetProtection.isRunning) {
                                    try {
                                        Intent intent = new Intent(MainActivity.this,
                                                MaxSecureInternetProtection.class);

                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                            startForegroundService(intent);
                                        } else {
                                            startService(intent);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            }
                        });
                    }
                };
                new Thread(r1).start();
            } else if (sharedPref.getBoolean("internetblocking", true) && !MaxSecureInternetProtection.isRunning) {
                try {
                    Intent intent = new Intent(MainActivity.this,
                            MaxSecureInternetProtection.class);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        startForegroundService(intent);
                    } else {
                        startService(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            // Runs inside the try so a failure in the blocklist query also skips the anti-theft
            // title refresh; the finally block always closes the shared database adapter.
            checkAntiTheftActivation();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            dbAdapterInstance.close();
        }
        CommonMethods.getMemory("MaxSecureActivity");


        // AnimateLogo bounces the logo three times; isAnimated stays true until the logo is
        // clicked.
        if (isAnimated) {
            new AnimateLogo().execute();
        }
    }

    @Override
    protected void onPause() {

        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Only acts in landscape: the anti-theft label is hidden (INVISIBLE, so it keeps its space)
     * when anti-theft is active and shown otherwise.
     */
    public void updateAntitheft() {
        String isActive = spu.fechSharedPreferenes(mContext, "anti_theft_isactive", "false");
        int begining = getResources().getConfiguration().orientation;
        if (begining == Configuration.ORIENTATION_LANDSCAPE) {
            TextView textView = (TextView) findViewById(R.id.txtAntitheft);
            textView.setMinimumHeight(1);
            if (isActive.equalsIgnoreCase("true")) {
                textView.setVisibility(View.INVISIBLE);
            } else textView.setVisibility(View.VISIBLE);
            textView.invalidate();
        }
    }

    private void checkAntiTheftActivation() {
        String isActive = spu.fechSharedPreferenes(mContext, "anti_theft_isactive", "false");
        int begining = getResources().getConfiguration().orientation;

        // The anti-theft row's title changes when there is no detail container or the screen is
        // not portrait. It relies on item 1 being anti-theft, as initData guarantees; an inactive
        // state adds the disabled suffix to the title.
        if (findViewById(R.id.detail_fragment_container) == null || begining != Configuration.ORIENTATION_PORTRAIT) {

            featureItem = maxItems.get(1);
            if (isActive.equalsIgnoreCase("true")) {
                featureItem.setTitle(getString(R.string.anti_theft));
            } else {
                featureItem.setTitle(getString(R.string.anti_theft) + " " + getString(R.string.disable_items));
            }
            maxItems.set(1, featureItem);

        }

        spu.fechSharedPreferenes(mContext, "block_all_call", "false");
        spu.fechSharedPreferenes(mContext, "block_black_list", "false");
        spu.fechSharedPreferenes(mContext, "active_white_list",
                "false");
        spu.fechSharedPreferenes(mContext,
                "block_unknown_call",
                "false");

    }

    /**
     * Matches the PendingIntent built in setNewUpdateAlarm and in onResume's first-run block
     * (action, package, request code 0), so this cancels any of them.
     */
    public void cancelPreviousUpdateAlarm() {
        Intent myIntent = new Intent("UpdateDatabase").setPackage(getPackageName());
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(MainActivity.this,
                0, myIntent, 0);

        alarmManager.cancel(pendingIntent);
    }

    public void setNewUpdateAlarm(long millis) {
        Intent myIntent = new Intent("UpdateDatabase").setPackage(getPackageName());
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(MainActivity.this, 0,
                myIntent, 0);
        // The first UpdateDatabase broadcast comes 2 seconds from now and then repeats every
        // millis ms.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 2000,
                millis, pendingIntent);
    }

    private void DownloadOnSDcard(int getVersionFromServer, Context context, String apkName) {


        try {
            int versionCode;

            final String PATH_TO_SAVE = CommonMethods.MTS_HOME_PATH + "/download/";
            // Reads the versionCode of an archive already in the download folder; a missing or
            // unreadable archive counts as version 0.
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageArchiveInfo(PATH_TO_SAVE + apkName,
                            PackageManager.GET_ACTIVITIES);
            if (packageInfo != null)
                versionCode = packageInfo.versionCode;
            else
                versionCode = 0;

            // The download runs only when the stored archive differs from the server version. For
            // example, an archive with versionCode 44 and server version 45 is downloaded again,
            // while an archive already at 45 is reused.
            if (versionCode != getVersionFromServer) {


                // The URL comes from the DownloadURL preference, which is filled from the server's
                // version reply; the default "0" is not a valid URL, so the URL constructor throws
                // and the catch below runs.
                String url = sharedPref.getString("DownloadURL", "0");
                URL netURL = new URL(url.toString());

                // Open a connection to that URL.
                HttpURLConnection conn = (HttpURLConnection) netURL
                        .openConnection();

                conn.setRequestMethod("GET");
                conn.connect();

                File outFile;
                File dirnew = new File(PATH_TO_SAVE);
                if (!dirnew.exists()) {
                    dirnew.mkdirs();
                }
                outFile = new File(dirnew, apkName);
                // The response is copied in 1024-byte chunks until read returns -1; the connection
                // is closed in the finally block even when writing fails.
                try (FileOutputStream outStream = new FileOutputStream(outFile);
                     InputStream inStream = conn.getInputStream()) {
                    int b = 0;
                    byte[] buffer = new byte[1024];
                    while ((b = inStream.read(buffer)) != -1) {
                        outStream.write(buffer, 0, b);
                    }
                } finally {
                    conn.disconnect();
                }
            }
        } catch (IOException e) {
            // a failed download leaves no archive behind for the caller to hand to the installer
            e.printStackTrace();
            new File(CommonMethods.MTS_HOME_PATH + "/download/", apkName).delete();
        }

    }


    /**
     * Returns 1 after the GetProductVersion call has been made and any reply committed, 0 when no
     * call applies (the karb package or a google buy string), and 2 when anything throws. The 2
     * case also sends a check-your-connection toast through handler.
     */
    private int GetVersionFromServer(Context context) {
        try {
            HashMap<String, String> map = new HashMap<>();

            SharedPreferencesUtils preferencesUtils = new SharedPreferencesUtils();


            // Product id "68" is used when none has been saved; the id is sent Base64-encoded as
            // ProductID.
            String productId = preferencesUtils.fechSharedPreferenes(context, "PREF_ANTIVIRUS_PRODUCTID", "68");
            map.put("ProductID", Base64.encodeToString(productId.getBytes(),
                    Base64.DEFAULT));
            String strPathType = "2";
            String buynow = context.getResources().getString(R.string.buyNowString);
            String packageName = context.getPackageName();
            if (packageName.equalsIgnoreCase("com.maxtotalsecuritykarb")) {
                return 0;
            }
            // For a plimus buy string with a product id containing "89", PathType depends on the
            // package name, with "10" for any package not listed. The chain is checked top to
            // bottom, so the first matching name wins.
            if (buynow.contains("plimus") && productId.contains("89")) {
                if (packageName.equalsIgnoreCase("com.maxtotalsecuritylangen"))
                    strPathType = "10";
                else if (packageName.equalsIgnoreCase("com.maxtotalsecuritylanghi"))
                    strPathType = "9";
                else if (packageName.equalsIgnoreCase("com.maxtotalsecuritylangmr"))
                    strPathType = "11";
                else if (packageName.equalsIgnoreCase("com.maxtotalsecuritylangml"))
                    strPathType = "12";
                else if (packageName.equalsIgnoreCase("com.maxtotalsecuritylanggu"))
                    strPathType = "13";
                else if (packageName.equalsIgnoreCase("com.maxtotalsecuritylangte"))
                    strPathType = "14";
                else if (packageName.equalsIgnoreCase("com.maxtotalsecuritylangta"))
                    strPathType = "15";
                else if (packageName.equalsIgnoreCase("com.maxtotalsecuritylangbn"))
                    strPathType = "16";
                else if (packageName.equalsIgnoreCase("com.maxtotalsecuritylangka"))
                    strPathType = "17";
                else if (packageName.equalsIgnoreCase("com.maxtotalsecuritylangpa"))
                    strPathType = "18";
                else if (packageName.equalsIgnoreCase("com.maxtotalsecuritylangeng"))
                    strPathType = "19";
                else
                    strPathType = "10";
                map.put("PathType", Base64.encodeToString(strPathType.toString().getBytes(),
                        Base64.DEFAULT));

            } else if (buynow.contains("plimus")) {
                strPathType = "1";
                map.put("PathType", Base64.encodeToString(strPathType.toString().getBytes(),
                        Base64.DEFAULT));
            } else if (buynow.contains("regnow")) {
                strPathType = "2";
                map.put("PathType", Base64.encodeToString(strPathType.toString().getBytes(),
                        Base64.DEFAULT));
            } else if (buynow.contains("revenue")) {
                strPathType = "3";
                map.put("PathType", Base64.encodeToString(strPathType.toString().getBytes(),
                        Base64.DEFAULT));
            } else if (buynow.contains("google")) {
                // A google buy string ends the check before any network call, so updateProduct
                // gets 0 and goes on to the database step.
                return 0;


            }
            Device reply = NetworkUtilities.callWS(NetworkUtilities.WSNAME.PRODUCTUPDATE, map, "GetProductVersion", mContext);
            if (reply != null) {
                reply.commit(mContext);
            }

            return 1;
        } catch (Exception e) {
            Message msg = handler.obtainMessage();
            Bundle b = new Bundle();
            b.putString("processName", "Toast");
            b.putString("toastMsg", context.getResources().getString(R.string.check_internet_connection));

            msg.setData(b);
            // Send the message to the handler
            handler.sendMessage(msg);
            e.printStackTrace();
            return 2;


        }

    }

    /**
     * Sends the server version, Base64 coordinates, device id and registration key to
     * VirusDatabaseUpdater. It blocks the thread it runs on, and callers run it on the onResume
     * worker or in DownloadVirusFiles. Every exception is swallowed, and the karb package skips
     * the update altogether.
     */
    public void updateDatabase(String serverVersion, Context context) {
        if (context.getPackageName().equalsIgnoreCase("com.maxtotalsecuritykarb")) {
            return;
        }
        AntiTheftMethods.LoadUnloadDatabase(1);
        // The success flag is cleared before the update so it is true again only when updateUI
        // runs after a non-failed update.
        spu.saveSharedPreferencesBoolean(this, "PREF_DB_UPDATED_SUCCESSFULLY", false);

        Log.e("%%%%UPDATE STATUS", "true");


        try {


            String encryptedMachineId = Base64.encodeToString(Device.get(context)
                    .getDeviceId().getBytes(), Base64.DEFAULT);
            String mobileVoucherNo = Device.get(context)
                    .getRegistrationKey();
            // A missing registration key is sent as an empty string rather than left out of the
            // map.
            if (mobileVoucherNo != null) {
                mobileVoucherNo = Base64.encodeToString(Device.get(context)
                        .getRegistrationKey().getBytes(), Base64.DEFAULT);
            } else {
                mobileVoucherNo = "";
            }

            String encryptedLatitude = "";
            String encryptedLongitude = "";

            // Coordinates not yet supplied by the location callback are sent as empty strings;
            // once known they are sent in Base64.
            if (latitude.equalsIgnoreCase("")) {
            } else {
                encryptedLatitude = Base64.encodeToString(latitude.getBytes(), Base64.DEFAULT);
            }

            if (longitude.equalsIgnoreCase("")) {
            } else {
                encryptedLongitude = Base64.encodeToString(longitude.getBytes(), Base64.DEFAULT);
            }


            HashMap<String, String> map = new HashMap<>();
            map.put("ServerVersion", serverVersion);
            map.put("latitude", encryptedLatitude);
            map.put("longitude", encryptedLongitude);
            map.put("MachineID", encryptedMachineId);
            map.put("RegistrationKey", mobileVoucherNo);
            // Any result other than FAILED counts as success here and posts updateUI to the main
            // thread.
            if (com.obvivik.scan.realtimescan.VirusDatabaseUpdater.update(context, map)
                    != com.obvivik.scan.realtimescan.VirusDatabaseUpdater.FAILED) {
                handler.post(updateUI);
            }

            try {

                new CommonMethods().GetSDCardPath();
            } catch (Exception e) {
            }

        } catch (Exception e) {
        }
    }

    /**
     * Makes a blocking network call, so it must run off the main thread. Callers here are the
     * onResume worker thread and DownloadVirusFiles.doInBackground. Returns true when the local
     * database version equals the server's.
     */
    public boolean virusDatabaseStatus(Context context) {
        if (context.getPackageName().equalsIgnoreCase("com.maxtotalsecuritykarb")) {
            return false;
        }
        SharedPreferencesUtils utils = new SharedPreferencesUtils();
        // The local version is the dBVersion preference, falling back to the stored
        // DATABASE_VERSION and then to the db_version_value resource. The same value lands in the
        // currentVersion field that onResume and DownloadVirusFiles pass on to updateDatabase.
        currentVersion = sharedPref.getString("dBVersion", utils.fechSharedPreferenes(mContext,
                "DATABASE_VERSION", getString(R.string.db_version_value)));
        Bundle b = new Bundle();
        b.putString("processName", "Toast");
        try {
            String serverXml = "";
            URL url = new URL(com.obvivik.core.WebServiceClient.methodUrl(context, "GetServerVersion"));

            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setDoOutput(true);
            // Starts the query
            conn.connect();

            int response = conn.getResponseCode();
            // With a non-200 reply serverXml stays empty, but the parse below still runs on the
            // empty text.
            if (response == HttpURLConnection.HTTP_OK) {
                try (BufferedReader in = new BufferedReader(new InputStreamReader(
                        conn.getInputStream()))) {
                    String inputLine;
                    while ((inputLine = in.readLine()) != null) {
                        serverXml += inputLine;
                    }
                }
                Log.e("DB Update Response : ", serverXml);
            } else {
                Log.e("DB Update Response", "Not Received");

            }

            // Every match of the serverstring resource pattern is removed from the reply before
            // ServerVersionXmlParser reads the rest.
            Pattern pattern = Pattern.compile(context.getResources().getString(R.string.serverstring));
            Matcher matcher = pattern.matcher(serverXml);
            String text = matcher.replaceAll("");

            InputStream in = new ByteArrayInputStream(text.getBytes());
            new ServerVersionXmlParser(in, context).parseXml();

        } catch (Exception e) {

            e.printStackTrace();
            // A failure in the request or parse sends a connection toast; the comparison below
            // then uses whatever currentVersionOnServer already holds.
            Message msg = handler.obtainMessage();
            b.putString("toastMsg", context.getResources().getString(R.string.check_internet_connection));
            msg.setData(b);
            // Send the message to the handler
            handler.sendMessage(msg);
        }
        // currentVersionOnServer defaults to "0" and is compared without regard to case. On a
        // mismatch PREF_IS_LATEST_DATABASE_PRESENT is cleared, which lets showUpdateDialog
        // schedule an update.
        currentVersionUpdated = sharedPref.getString("currentVersionOnServer", "0");
        if (!currentVersion.equalsIgnoreCase(currentVersionUpdated))
            spu.saveSharedPreferencesBoolean(context, "PREF_IS_LATEST_DATABASE_PRESENT", false);
        return (currentVersion.equalsIgnoreCase(currentVersionUpdated));
    }

    /**
     * Returns 0 when there is nothing to install or a check fails early, the non-1 result of
     * GetVersionFromServer, or 1 once the installer has been started with a downloaded archive
     * that passed the signer check.
     */
    protected int updateProduct(Context context) {
        try {
            // Only PLIMUS-registered installs get product updates; everyone else returns 0 at
            // once.
            if (!new SharedPreferencesUtils().fechSharedPreferenesBoolean(context, "PREF_ANTIVIRUS_PLIMUS", false)) {
                return 0;
            }
            long availableSpace = -1L;
            File file = Environment.getExternalStorageDirectory();
            if (file == null) {
                return 0;
            }
            StatFs stat = new StatFs(file.getAbsolutePath());
            // Free space is available blocks times block size, turned into whole megabytes. For
            // example, 1500 blocks of 4096 bytes is 6,144,000 bytes, which is 5 MB after integer
            // division, so the update is skipped for having less than 6 MB.
            availableSpace = (long) stat.getAvailableBlocks()
                    * (long) stat.getBlockSize();
            long mbSpace = availableSpace / 1048576l;
            if (mbSpace < 6) {
                return 0;
            }
            int nGetProductVersion = GetVersionFromServer(context);
            if (1 != nGetProductVersion) {
                return nGetProductVersion;
            }


            int getVersionFromServer;

            String versionCodeserver = sharedPref.getString("ProductVersionOnServer", "0");

            // "None" or "0" (any case) means the server reported no product version, so there is
            // nothing to compare.
            if (versionCodeserver.compareToIgnoreCase("None".toString()) == 0 || versionCodeserver.compareToIgnoreCase("0".toString()) == 0) {
                return 0;
            }
            // Only the last two characters of the server version are used as the version code. For
            // example, "2.0.45" gives 45, and the update goes ahead only if the installed
            // versionCode is lower than 45.
            String trimedProdVersion = versionCodeserver.substring(
                    versionCodeserver.length() - 2, versionCodeserver.length());
            getVersionFromServer = Integer.parseInt(trimedProdVersion);

            int versionCode = context.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
            // The archive is named after the second dot-separated part of the package name; for a
            // package a.b.c the file is b.apk in the download folder.
            String apkName = mContext.getPackageName().split("[.]")[1] + ".apk";
            if (getVersionFromServer > versionCode) {
                DownloadOnSDcard(getVersionFromServer, context, apkName);
                File apkFile = new File(CommonMethods.MTS_HOME_PATH + "/download/" + apkName);
                // The installer is opened only when the downloaded archive has the same package
                // name and signatures as the installed app; otherwise nothing is installed and 0
                // is returned.
                if (!hasSameSigner(context, apkFile)) {
                    return 0;
                }
                Uri packageUri = Uri.parse("package:" + mContext.getPackageName());
                Intent uninstallIntent = new Intent(Intent.ACTION_VIEW, packageUri);

                // setDataAndType replaces the package URI set on the line above, so the
                // ACTION_VIEW intent carries the archive file and the package-archive MIME type.
                uninstallIntent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
                context.startActivity(uninstallIntent);
                return 1;
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * False when the archive cannot be parsed, names another package, has no signatures, or the
     * installed package cannot be found. True only when both signature arrays are non-empty and
     * equal element by element.
     */
    private boolean hasSameSigner(Context context, File apkFile) {
        PackageManager pm = context.getPackageManager();
        PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archiveInfo == null || !context.getPackageName().equals(archiveInfo.packageName)) {
            return false;
        }
        try {
            PackageInfo installedInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return archiveInfo.signatures != null && archiveInfo.signatures.length > 0
                    && installedInfo.signatures != null
                    && Arrays.equals(archiveInfo.signatures, installedInfo.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Both branches add the same twelve features in the same order. Users without any licence flag
     * get the pro-badged icons for anti-theft, system optimizer, privacy manager and gamer mode.
     * The order is what the list click switch and checkAntiTheftActivation (item 1) depend on.
     */
    private void initData() {

        if (!preferencesUtils.fechSharedPreferenesBoolean(mContext, "PREF_ANTIVIRUS_PLIMUS", false) &&
                !preferencesUtils.fechSharedPreferenesBoolean(mContext, "PREF_ONE_MONTH_SUBSCRIPTION", false) &&
                !preferencesUtils.fechSharedPreferenesBoolean(mContext, "PREF_ONE_YEAR_SUBSCRIPTION", false)) {

            featureItem = new FeatureItem(getString(R.string.anti_virus),
                    "", R.drawable.ic_antivirus, "");
            maxItems.add(featureItem);

            featureItem = new FeatureItem(getString(R.string.anti_theft),
                    "", R.drawable.ic_antitheft_pro, "");
            maxItems.add(featureItem);


            featureItem = new FeatureItem(getString(R.string.network_protection),
                    "", R.drawable.wifi_protection, "");
            maxItems.add(featureItem);


            featureItem = new FeatureItem(getString(R.string.drive_backup),
                    "", R.drawable.backup_main, "");
            maxItems.add(featureItem);


            featureItem = new FeatureItem(getString(R.string.network_stat),
                    "", R.drawable.ic_networkstat, "");
            maxItems.add(featureItem);

            featureItem = new FeatureItem(getString(R.string.contact_backup),
                    "", R.drawable.ic_contactbackup, "");
            maxItems.add(featureItem);

            featureItem = new FeatureItem(getString(R.string.system_optimizer),
                    "", R.drawable.optimize_memory_pro, "");
            maxItems.add(featureItem);

            featureItem = new FeatureItem(getString(R.string.battery_optimizer),
                    "", R.drawable.battery_optimization, "");
            maxItems.add(featureItem);

            featureItem = new FeatureItem(getString(R.string.privacy_manager),
                    "", R.drawable.privacy_manager_pro, "");
            maxItems.add(featureItem);


            featureItem = new FeatureItem(getString(R.string.gamer_mode),
                    "", R.drawable.gamer_mode_pro, "");
            maxItems.add(featureItem);

            featureItem = new FeatureItem(getString(R.string.app_lock),
                    "", R.drawable.ic_antitheft, "");
            maxItems.add(featureItem);

            featureItem = new FeatureItem(getString(R.string.notification_manager),
                    "", R.drawable.notification, "");
            maxItems.add(featureItem);


        } else {
            featureItem = new FeatureItem(getString(R.string.anti_virus),
                    "", R.drawable.ic_antivirus, "");
            maxItems.add(featureItem);

            featureItem = new FeatureItem(getString(R.string.anti_theft),
                    "", R.drawable.ic_antitheft, "");
            maxItems.add(featureItem);

            featureItem = new FeatureItem(getString(R.string.network_protection),
                    "", R.drawable.wifi_protection, "");
            maxItems.add(featureItem);


            featureItem = new FeatureItem(getString(R.string.drive_backup),
                    "", R.drawable.backup_main, "");
            maxItems.add(featureItem);


            featureItem = new FeatureItem(getString(R.string.network_stat),
                    "", R.drawable.ic_networkstat, "");
            maxItems.add(featureItem);

            featureItem = new FeatureItem(getString(R.string.contact_backup),
                    "", R.drawable.ic_contactbackup, "");
            maxItems.add(featureItem);

            featureItem = new FeatureItem(getString(R.string.system_optimizer),
                    "", R.drawable.optimize_memory, "");
            maxItems.add(featureItem);

            featureItem = new FeatureItem(getString(R.string.battery_optimizer),
                    "", R.drawable.battery_optimization, "");
            maxItems.add(featureItem);

            featureItem = new FeatureItem(getString(R.string.privacy_manager),
                    "", R.drawable.privacy_manager, "");
            maxItems.add(featureItem);


            featureItem = new FeatureItem(getString(R.string.gamer_mode),
                    "", R.drawable.gamer_mode, "");
            maxItems.add(featureItem);


            featureItem = new FeatureItem(getString(R.string.app_lock),
                    "", R.drawable.ic_antitheft, "");
            maxItems.add(featureItem);

            featureItem = new FeatureItem(getString(R.string.notification_manager),
                    "", R.drawable.notification, "");
            maxItems.add(featureItem);


        }


    }

    @Override
    public void onBatteryItemClicked(int position) {


        // fManager is only assigned in showDetails, so this callback needs an earlier showDetails
        // call. Position 1 goes through switchFragments to Modes; position 2 places Modes directly
        // in the detail container under MODES_TAG with a fade.
        switch (position) {
            case 1:

                switchFragments(9);

                break;

            case 2:
                fTransaction = fManager.beginTransaction();
                fTransaction.replace(R.id.detail_fragment_container,
                        new Modes(), MODES_TAG).addToBackStack(
                        MODES_TAG);
                fTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                fTransaction.commit();
                break;
            default:
                break;
        }

    }

    @Override
    public void onAddModeClicked(Bundle bundle) {
        // The bundle handed in becomes AddEditMode's arguments; the entry shares MODES_TAG with
        // Modes, so both carry the same back stack name.
        fTransaction = fManager.beginTransaction();
        AddEditMode fragment1 = new AddEditMode();
        fragment1.setArguments(bundle);
        fTransaction.replace(R.id.detail_fragment_container, fragment1,
                MODES_TAG).addToBackStack(
                MODES_TAG);
        fTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        fTransaction.commit();
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        // Items without a case here still close the drawer below.
        switch (item.getItemId()) {
            case R.id.nav_about:
                showDetails(24);
                break;
            case R.id.nav_app_update:
                showUpdateDialog();
                break;
            case R.id.nav_buynow:
                // A PLIMUS-registered install opens the buy-now URL from resources in a browser;
                // otherwise the in-app premium screen opens.
                if (spu.fechSharedPreferenesBoolean(mContext,
                        "PREF_ANTIVIRUS_PLIMUS", false)) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.buyNowString))));
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.buyNowString))));
                    }
                } else {
                    startActivity(new Intent(this, MaxPremiumFeatures.class));
                }
                break;
            case R.id.nav_help:
                showDetails(21);
                break;
            case R.id.nav_license_agreement:
                showDetails(22);
                break;
            case R.id.nav_parental_control:
                try {
                    // The market: scheme opens the store app; when no activity handles it, the
                    // https store page is opened instead.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "com.maxsecure.parentalcontrol.maxparentalcontrol")));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + "com.maxsecure.parentalcontrol.maxparentalcontrol")));
                }
                break;
            case R.id.nav_privacy_policy:
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.layout_mainActivity_content, new FragmentPrivacyPolicy(), "privacy").addToBackStack("privacy").commit();
                break;
            case R.id.nav_registernow:
                startActivity(new Intent(this, MaxRegistrationActivity.class));
                break;
            case R.id.nav_registration_logs:
                showDetails(23);
                break;
            case R.id.nav_reports:
                showDetails(19);
                break;
            case R.id.nav_setting:
                startActivity(new Intent(this, MainSettingsPrefActivity.class));
                break;
            case R.id.nav_support:
                showDetails(20);
                break;
        }

        mDrawerLayout.closeDrawer(GravityCompat.START);
        // Returning false leaves the tapped item unselected in the drawer.
        return false;
    }

    public void showUpdateDialog() {
        // The karb package offers a full database rebuild (DownloadVirusFiles with fulldbupdate
        // set) and the auto-update screen (18). Every other package gets a single offline-database
        // update item.
        if (getPackageName().equalsIgnoreCase("com.maxtotalsecuritykarb")) {
            final CharSequence[] items = {getString(R.string.updatefulldb), getString(R.string.autoupdate)};

            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
            builder.setTitle(getString(R.string.appupdate));
            builder.setItems(items, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int item) {
                    switch (item) {
                        case 0:
                            fulldbupdate = true;
                            new DownloadVirusFiles().execute();
                            break;
                        case 1:
                            showDetails(18);
                            break;
                    }
                }
            });

            alertDialog = builder.create();
            alertDialog.show();
        } else {
            final CharSequence[] items = {getString(R.string.save_offline_db)};

            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
            builder.setTitle(getString(R.string.appupdate));
            builder.setItems(items, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int item) {
                    switch (item) {
                        case 0:

                            // The update is scheduled only with a connection, no update already
                            // running and no known-latest database; each failed check shows its
                            // own toast instead.
                            if (CommonMethods.checkInternetConnectivity(mContext)) {
                                if (!spu.fechSharedPreferenesBoolean(mContext, "PREF_IS_DATABASE_UPDATING", false)) {
                                    if (!spu.fechSharedPreferenesBoolean(mContext, "PREF_IS_LATEST_DATABASE_PRESENT", false)) {
                                        // Above Nougat a persisted JobScheduler job with id 0 runs
                                        // UpdateVirusDatabaseJobService after at least 1000 ms on
                                        // any network. Scheduling again with the same id replaces
                                        // a pending job.
                                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
                                            PersistableBundle extras = new PersistableBundle();
                                            extras.putString("startUpdate", "DBUPDATE");
                                            ComponentName componentName = new ComponentName(mContext, UpdateVirusDatabaseJobService.class);
                                            JobInfo.Builder b = new JobInfo.Builder(0, componentName);
                                            b.setMinimumLatency(1000);
                                            b.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
                                            b.setPersisted(true);
                                            b.setExtras(extras);
                                            JobScheduler scheduler = (JobScheduler) mContext.getSystemService(Context.JOB_SCHEDULER_SERVICE);
                                            scheduler.schedule(b.build());
                                        } else {
                                            Intent startIntent = new Intent(mContext, UpdateVirusDatabaseService.class);
                                            startIntent.putExtra("startUpdate", "DBUPDATE");
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                                startForegroundService(startIntent);
                                            } else {
                                                startService(startIntent);
                                            }
                                        }
                                    } else {
                                        // When the latest database is already present,
                                        // notification 2209 is cancelled along with the toast.
                                        Toast.makeText(mContext, R.string.latest_database, Toast.LENGTH_LONG).show();
                                        mNotifyManagerMain = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                                        mNotifyManagerMain.cancel(2209);

                                    }
                                } else {
                                    Toast.makeText(mContext, R.string.please_wait_updatedatabase, Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(mContext, R.string.check_internet_connection, Toast.LENGTH_SHORT).show();
                            }
                            break;
                    }
                }
            });

            alertDialog = builder.create();
            alertDialog.show();
        }
    }

    @SuppressLint("NewApi")
    void showDetails(int index) {
        // Both the notification clearing and fManager assignment happen before any other step,
        // which is why other methods that use fManager depend on a prior showDetails call.
        Device objDevice = Device.get(this);
        fManager = getSupportFragmentManager();
        mNotifyManagerMain = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mNotifyManagerMain.cancel(ANTITHEFTNOTIFICATION_ID);
        mNotifyManagerMain.cancel(23);

        invalidateOptionsMenu();
        // PREF_ANTI_VIRUS_TAB means this activity has a detail container. Here a running scan
        // blocks every screen change; otherwise the whole back stack is popped and the screen is
        // placed here. Without it, MainDetailedActivity is started with the index.
        if (spu.fechSharedPreferenesBoolean(mContext, "PREF_ANTI_VIRUS_TAB",
                false)) {
            if (spu.fechSharedPreferenesBoolean(this, "PREFS_CURRENT_SCAN_RUNNING", false)) {
                Toast.makeText(mContext,
                        getString(R.string.stopscan_toast), Toast.LENGTH_SHORT).show();
            } else {
                fManager.findFragmentById(R.id.detail_fragment_container);
                if (Util.isLargeScreen(this)) {
                    // Popping with a null name and POP_BACK_STACK_INCLUSIVE removes every entry,
                    // so only one detail screen is ever stacked; both branches do the same.
                    fManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

                } else {
                    fManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

                }
                // A PLIMUS install still on TRIAL status cannot open anti-theft: it gets a toast,
                // the activation screen opens and this activity finishes.
                if (index == 1 && spu.fechSharedPreferenesBoolean(mContext,
                        "PREF_ANTIVIRUS_PLIMUS", false) && objDevice.getRequestStatus() ==
                        ActivationScreen.prodRegisterStatus.TRIAL) {

                    Toast.makeText(mContext, getString(R.string.buynow_notificationfeatures), Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(mContext, ActivationScreen.class));
                    finish();
                } else {
                    switchFragments(index);
                }
            }
        } else {
            if (index == 1 && spu.fechSharedPreferenesBoolean(mContext,
                    "PREF_ANTIVIRUS_PLIMUS", false) && objDevice.getRequestStatus() ==
                    ActivationScreen.prodRegisterStatus.TRIAL) {

                Toast.makeText(mContext, getString(R.string.buynow_notificationfeatures), Toast.LENGTH_SHORT).show();
                startActivity(new Intent(mContext, ActivationScreen.class));
                finish();
            } else {
                // In single-pane mode the index travels in the "index" extra, and
                // MainDetailedActivity chooses the screen for it.
                Intent intent = new Intent();
                intent.setClass(this, MainDetailedActivity.class);
                intent.putExtra("index", index);
                startActivity(intent);
            }
        }
    }

    /**
     * The indices with no case here show the screen MainDetailedActivity has for them; call/SMS
     * block (2) and web protection (15) are activities of their own. Case 1 leaves an empty
     * Fragment when a password is set but anti-theft is inactive. The back stack entry is named
     * by TagFragment (empty for screens without one), as CloseFragment reads it.
     */
    private void switchFragments(int index) {
        // newFrag starts as a plain Fragment, so any case that sets no fragment still commits an
        // empty one.
        newFrag = new Fragment();
        TagFragment = "";
        switch (index) {
            case 0:
                newFrag = new AntivirusFragment();
                TagFragment = "AntivirusActivity";
                break;
            case 1:
                String password = spu.fechSharedPreferenes(mContext,
                        "password", "");
                String isActive = spu.fechSharedPreferenes(mContext,
                        "anti_theft_isactive", "false");
                // With a stored password and anti-theft not "false", the authentication fragment
                // opens untagged. With anti-theft "false" the setup screen opens under
                // "AntiTheftActivity".
                if (!password.equalsIgnoreCase("") && !isActive.equalsIgnoreCase("false")) {
                    newFrag = new AntitheftAuthentication();
                    break;
                } else if (isActive.equalsIgnoreCase("false")) {
                    newFrag = new AntiTheftActivity();
                    TagFragment = "AntiTheftActivity";
                    break;
                }


                break;
            case 3:
                newFrag = new InterfaceStatsList();
                TagFragment = "InterfaceStatsList";
                break;
            case 4:
                newFrag = new ContactBackupMainActivity();
                TagFragment = "ContactBackupMainActivity";
                break;
            case 5:
                // The battery manager fragment comes from the com.mivitro package and is added
                // without a tag.
                newFrag = new com.mivitro.batterymanager.BatteryManagerFragment();

                break;

            case 6:
                newFrag = new SystemOptimizerFragment();

                break;
            case 7:
                newFrag = new ProgressFragment();
                // scantype 0 is the value the notification "scan" route and index 7 always pass to
                // ProgressFragment; the "MaxScanOption" tag is what CloseFragment checks for.
                Bundle b = new Bundle();
                b.putInt("scantype", 0);
                newFrag.setArguments(b);
                TagFragment = "MaxScanOption";
                break;

            case 8:
                newFrag = new SafeBrowser();
                break;
            case 9:
                newFrag = new Modes();
                break;
            case 10:
                newFrag = new PrivacyMain();
                break;
            case 11:
                newFrag = new GamerFragment();
                break;
            default:
                // Indices 2 and 15 return early, so no transaction is committed for them. Other
                // unknown indices take the fragment and tag MainDetailedActivity provides for that
                // index.
                if (index == 2 || index == 15) {
                    startActivity(new Intent(this, MainDetailedActivity.class).putExtra("index", index));
                    return;
                }
                newFrag = MainDetailedActivity.screenOf(this, index);
                TagFragment = MainDetailedActivity.tagOf(index);
                break;
        }
        // The new fragment replaces whatever is in the detail container, and an entry is pushed so
        // CloseFragment and back can pop it.
        fTransaction = fManager
                .beginTransaction();

        fTransaction.replace(R.id.detail_fragment_container, newFrag,
                TagFragment).addToBackStack(TagFragment);
        fTransaction.commit();
    }

    /** Drive backup (request 102) opens once the contacts and storage permissions are granted. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Drive backup opens only when every result is granted; an empty result array, as when the
        // request is interrupted, does nothing.
        if (requestCode == 102 && grantResults.length > 0) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
            }
            showDetails(12);
        } else if (requestCode == 103) {
            for (int result : grantResults) {
                if (result == PackageManager.PERMISSION_GRANTED) {
                    recreate();
                    return;
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // isBackButtonPressed stays true only when nothing is popped, and then the activity
        // finishes.
        isBackButtonPressed = true;
        setTitle(getString(R.string.max_secure));
        try {
            FragmentManager fragmentManager = getSupportFragmentManager();
            if (fragmentManager.getBackStackEntryCount() != 0) {
                // The bound is re-read on every pass while each pass pops one entry. With two
                // entries, index 0 pops (one left), index 1 pops (none left), and index 2 is not
                // below 1, so the loop ends with the stack empty.
                for (int index = 0; index < fragmentManager.getBackStackEntryCount() + 1; index++) {
                    fragmentManager.popBackStackImmediate();
                    isBackButtonPressed = false;
                }
            }
            if (isBackButtonPressed) {
                finish();
            }

        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the top screen according to the name of the top back stack entry. An entry pushed
     * with an empty name (switchFragments with no tag) is not null, so it falls to the last
     * branch.
     */
    public void CloseFragment() {
        String backstackname = null;
        try {
            boolean firstTime = spu.fechSharedPreferenesBoolean(this, "PREF_ANTI_THEFT_SCANSTOP",
                    false);
            // With an empty stack the activity finishes, but the method still runs on;
            // backstackname stays null and the pop below finds nothing.
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                finish();
            }
            if (getSupportFragmentManager().getBackStackEntryCount() - 1 >= 0)
                backstackname = getSupportFragmentManager()
                        .getBackStackEntryAt(
                                getSupportFragmentManager()
                                        .getBackStackEntryCount() - 1).getName();
            // Entries added with a null name (none of the transactions shown here) are popped
            // directly.
            if (backstackname == null) {

                getSupportFragmentManager().popBackStackImmediate();
                if (getSupportFragmentManager().getBackStackEntryCount() == 0) {

                    setTitle(getString(R.string.max_secure));

                }

            } else if (backstackname.contains("MaxScanOption") && firstTime) {
                // When PREF_ANTI_THEFT_SCANSTOP is set, the scan screen is popped without asking
                // ProgressFragment, and the flag is cleared so this happens only once.
                spu.saveSharedPreferencesBoolean(this, "PREF_ANTI_THEFT_SCANSTOP", false);
                getSupportFragmentManager().popBackStackImmediate();
                if (getSupportFragmentManager().getBackStackEntryCount() == 0) {

                    setTitle(getString(R.string.max_secure));

                }

            } else if (backstackname.contains("quickboost")) {


                setTitle(getString(R.string.max_secure));
                // The quick boost fragment is in the main content container, not the detail
                // container, but popping the stack removes it all the same.
                getSupportFragmentManager().popBackStackImmediate();
                if (getSupportFragmentManager().getBackStackEntryCount() == 0) {

                    setTitle(getString(R.string.max_secure));

                }


            } else if (backstackname.contains("MaxScanOption")) {

                // Without the stop flag the scan screen is not popped here. ProgressFragment's
                // onBackPressedCallback handles closing, and the title is reset.
                ProgressFragment myFrag = (ProgressFragment) getSupportFragmentManager().
                        findFragmentByTag(backstackname);
                myFrag.onBackPressedCallback();
                setTitle(getString(R.string.max_secure));


            } else {
                getSupportFragmentManager().popBackStackImmediate();
                if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                    setTitle(getString(R.string.max_secure));

                }
            }
        } catch (Exception e) {
            // Any exception while closing, such as a failed cast of the scan fragment, is only
            // logged.
            Log.i("MainDetailedActivity", "Fragment closing Exception");
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private boolean isUsageAccessSettingOn() {
        UsageStatsManager usageStatsManager = (UsageStatsManager) mContext.getSystemService(Context.USAGE_STATS_SERVICE);
        List<UsageStats> usage = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, 0, System.currentTimeMillis());
        return !usage.isEmpty();

    }

    /**
     * type 1 asks for usage access and any other value for overlay permission. The dialog cannot
     * be dismissed by touching outside it, so the user has to choose Allow or Cancel.
     */
    private void showAccessDialog(int type) {


        AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
        dialog.setCancelable(false);
        String str;
        if (type == 1) {
            str = getString(R.string.usage_access);
        } else {
            str = getString(R.string.use_enable_overlay);
        }
        String message = str;
        dialog
                .setTitle(getString(R.string.enable_feature_dialog))
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(getString(R.string.allow),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                if (type == 1) {
                                    try {
                                        // FLAG_ACTIVITY_NEW_TASK is set on the settings intent; a
                                        // SecurityException when starting it is only printed.
                                        Intent settingsIntent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                                        settingsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(settingsIntent);
                                    } catch (SecurityException e) {

                                        e.printStackTrace();
                                    }
                                } else {
                                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                            Uri.parse("package:" + getPackageName()));
                                    startActivity(intent);
                                }


                            }
                        })
                .setNegativeButton(getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
        dialog.show();
    }


    /**
     * Runs the manual update from the karb update dialog behind a non-cancelable progress dialog.
     * The network work runs on the AsyncTask worker thread, and toasts go through handler because
     * that thread cannot show them.
     */
    class DownloadVirusFiles extends AsyncTask<Void, Void, Void> {
        private final ProgressDialog dialog = new ProgressDialog(
                MainActivity.this);

        // can use UI thread here
        @Override
        protected void onPreExecute() {
            try {
                dialog.setMessage(getString(R.string.checking_for_updates));
                dialog.show();
                dialog.setCancelable(false);
            } catch (Exception e) {

            }

        }

        // automatically done on worker thread (separate from UI thread)
        @Override
        protected Void doInBackground(final Void... args) {
            int ret;
            // In the normal path, a matching database version only shows the already-updated
            // toast; otherwise updateDatabase runs with the currentVersion that
            // virusDatabaseStatus just read.
            if (!fulldbupdate) {
                if (virusDatabaseStatus(MainActivity.this)) {
                    Message msg = handler.obtainMessage();
                    Bundle b1 = new Bundle();
                    b1.putString("processName", "Toast");
                    b1.putString("toastMsg", getString(R.string.max_secure_virus_database_already_updated));
                    msg.setData(b1);
                    // Send the message to the handler
                    handler.sendMessage(msg);
                } else {
                    try {
                        updateDatabase(currentVersion, MainActivity.this);
                    } catch (Exception e) {

                    }

                }
            } else {
                // The full rebuild runs only when updateProduct returns 0 (no installer started,
                // no network failure).
                ret = updateProduct(mContext);
                if (ret == 0) {
                    DbHelper dbAdapterInstance = DbHelper.getDBAdapterInstance(MainActivity.this);
                    try {
                        // Passing "1" as the where clause matches every row, so the whole
                        // virusTable is emptied. dBVersion is then set to "-1" so the version
                        // check and the update see the database as out of date.
                        dbAdapterInstance.writeOpen().delete("virusTable", "1", null);
                        editor.putString("dBVersion", "-1");
                        editor.commit();
                        virusDatabaseStatus(MainActivity.this);
                        updateDatabase("-1", MainActivity.this);
                    } catch (Exception e) {

                        e.printStackTrace();
                    } finally {
                        dbAdapterInstance.close();
                    }
                }
            }


            return null;
        }

        // can use UI thread here
        @Override
        protected void onPostExecute(final Void unused) {
            try {
                if (null != dialog && dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (Exception e) {

            }
        }
    }


    /**
     * Asks the server for the licence and stolen-device status and acts on the answer. A VALID
     * status with a code outside 2..31 clears any stolen state and checks for a product update.
     * Any other answer marks the device stolen, sets a ten-minute repeating alarm and derives
     * wipe, lock, alarm and location flags from the code. The flags are applied unless
     * PREF_UNLOCK_WITHOUT_INTERNET is set, and the location is sent in onPostExecute.
     */
    private class processAlarm extends AsyncTask<Context, Void, Void> {
        boolean updatelocation = false;
        Device d;

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Void doInBackground(Context... context) {
            try {
                Context c = context[0];
                SharedPreferencesUtils objSharedPreferencesUtils = new SharedPreferencesUtils();
                boolean play = false;
                boolean wipe = false;
                boolean lockphone = false;
                String productId = "68";

                HashMap<String, String> map = new HashMap<>();
                Device objDevice = Device.get(MainActivity.this);

                productId = objSharedPreferencesUtils.fechSharedPreferenes(c,
                        "PREF_ANTIVIRUS_PRODUCTID", "68");

                // Without a PLIMUS registration and with a status other than VALID, fixed values
                // are sent (365 days, voucher "61"). Otherwise the device's remaining days and
                // registration key are sent.
                if (objSharedPreferencesUtils.fechSharedPreferenesBoolean(c,
                        "PREF_ANTIVIRUS_PLIMUS", false) == false
                        && objDevice.getRequestStatus() != ActivationScreen.prodRegisterStatus.VALID) {

                    map.put("ProductID", productId);
                    map.put("NoOfDays", "365");
                    map.put("MachineID", Device
                            .get(c).getDeviceId());
                    map.put("VoucherNo", "61");
                    map.put("MacID", "");
                    map.put("MacID2", "");
                    map.put("MacID3", "");
                } else {
                    map.put("ProductID", productId);
                    map.put("NoOfDays", String.valueOf(Device.get(c)
                            .getRemainingDays()));
                    map.put("MachineID", Device
                            .get(c).getDeviceId());
                    map.put("VoucherNo", Device.get(c)
                            .getRegistrationKey());
                    map.put("MacID", "");
                    map.put("MacID2", "");
                    map.put("MacID3", "");
                }
                try {
                    // The stored value "promo_key" (any case) selects the promo variant of the
                    // status method; the default "null" string selects the normal one.
                    String promo_key_check = objSharedPreferencesUtils.fechSharedPreferenes(MainActivity.this.mContext, "PROMO_KEY_CHECKC", "null");
                    if (promo_key_check.equalsIgnoreCase("promo_key")) {
                        objDevice = NetworkUtilities.callWS(NetworkUtilities.WSNAME.STATUSCHECK, map,
                                "VoucherStatusWithTimeforPromoKey", c);
                    } else {
                        objDevice = NetworkUtilities.callWS(NetworkUtilities.WSNAME.STATUSCHECK, map,
                                "VoucherStatusWithTime", c);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The status check result decides the anti-theft actions below
                if (objDevice != null)
                    objDevice.commit(c);
                // SERVERLOCK is cleared before the answer is read and set again below only when
                // the lock flag applies.
                objSharedPreferencesUtils.saveSharedPreferencesBoolean(c, "SERVERLOCK",
                        false);
                // The stolen code string is parsed as an int. For example, VALID with code 0 or 1
                // takes this branch, while VALID with code 5 goes to the else branch like any
                // non-VALID status.
                if (objDevice.getRequestStatus() == ActivationScreen.prodRegisterStatus.VALID && (Integer
                        .parseInt(objDevice.getStolencode()) < 2 || Integer
                        .parseInt(objDevice.getStolencode()) > 31)) {
                    if (sharedPref.getBoolean("stolendevice",
                            false)) {
                        cancelPreviousStolenAlarm(c);
                        SharedPreferences.Editor e = sharedPref.edit();
                        e.putBoolean("stolendevice",
                                false);
                        e.commit();
                    }
                    updateProduct(c);
                } else {
                    // The stolen flag and its repeating 600000 ms (ten minute) alarm are set only
                    // once; later checks find the flag true and leave the alarm alone.
                    if (!sharedPref.getBoolean("stolendevice", false)) {
                        SharedPreferences.Editor e = sharedPref.edit();
                        e.putBoolean("stolendevice", true);
                        e.commit();
                        setStolenAlarm(600000L, c);
                    }
                    // Each list is checked on its own, so one code can set several flags. For
                    // example, code 7 sets wipe and lock but not play; code 21 sets lock and play
                    // but not wipe; code 1 sets none of them but still sends the location.
                    if (Integer.parseInt(objDevice.getStolencode()) == 3
                            || Integer
                            .parseInt(objDevice.getStolencode()) == 7
                            || Integer
                            .parseInt(objDevice.getStolencode()) == 11
                            || Integer
                            .parseInt(objDevice.getStolencode()) == 19
                            || Integer
                            .parseInt(objDevice.getStolencode()) == 23
                            || Integer
                            .parseInt(objDevice.getStolencode()) == 31
                            || Integer
                            .parseInt(objDevice.getStolencode()) == 15
                            || Integer
                            .parseInt(objDevice.getStolencode()) == 27) {
                        wipe = true;
                    }

                    if (Integer.parseInt(objDevice.getStolencode()) == 5
                            || Integer.parseInt(objDevice
                            .getStolencode()) == 7
                            || Integer.parseInt(objDevice
                            .getStolencode()) == 13
                            || Integer.parseInt(objDevice
                            .getStolencode()) == 21
                            || Integer.parseInt(objDevice
                            .getStolencode()) == 23
                            || Integer.parseInt(objDevice
                            .getStolencode()) == 15
                            || Integer.parseInt(objDevice
                            .getStolencode()) == 29
                            || Integer.parseInt(objDevice
                            .getStolencode()) == 31) {
                        lockphone = true;
                    } else {
                        lockphone = false;
                    }
                    if (Integer.parseInt(objDevice.getStolencode()) == 17
                            || Integer.parseInt(objDevice
                            .getStolencode()) == 19
                            || Integer.parseInt(objDevice
                            .getStolencode()) == 21

                            || Integer.parseInt(objDevice
                            .getStolencode()) == 25
                            || Integer.parseInt(objDevice
                            .getStolencode()) == 23

                            || Integer.parseInt(objDevice
                            .getStolencode()) == 29
                            || Integer.parseInt(objDevice
                            .getStolencode()) == 27

                            || Integer.parseInt(objDevice
                            .getStolencode()) == 31) {
                        play = true;
                    }

                    // Any code from 1 to 31 inclusive sends the location after the task; 0 or a
                    // value above 31 does not.
                    if (Integer.parseInt(objDevice.getStolencode()) >= 1
                            && Integer.parseInt(objDevice.getStolencode()) <= 31) {
                        updatelocation = true;
                    }

                }
                // While PREF_UNLOCK_WITHOUT_INTERNET is set none of the flags is applied, not even
                // PREF_PLAY_ALARM, so the stored lock and alarm state stays as it was.
                if (!objSharedPreferencesUtils.fechSharedPreferenesBoolean(MainActivity.this.mContext,
                        "PREF_UNLOCK_WITHOUT_INTERNET", false)) {
                    if (wipe) {
                        AntiTheftMethods.wipeMemoryCard();
                    }

                    objSharedPreferencesUtils.saveSharedPreferencesBoolean(
                            c, "PREF_PLAY_ALARM", play);
                    if (lockphone) {
                        // Locking also sets SERVERLOCK; the else branch clears both SERVERLOCK and
                        // phone_lock, so a code without the lock flag unlocks a phone the server
                        // had locked.
                        AntiTheftMethods.Lock(c);
                        objSharedPreferencesUtils.saveSharedPreferencesBoolean(c, "SERVERLOCK",
                                true);
                    } else {
                        objSharedPreferencesUtils.saveSharedPreferencesBoolean(
                                c, "SERVERLOCK", false);
                        objSharedPreferencesUtils.saveSharedPreferencesBoolean(
                                c, "phone_lock", false);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // onPostExecute runs on the main thread, which lets LocationFinder be started there;
            // the location callback sends the coordinates to the UPDATELOCATION service.
            if (updatelocation) {
                LocationFinder locationTrack = new LocationFinder();
                LocationFinder.LocationCallback lresult = new LocationFinder.LocationCallback() {

                    @Override
                    public void onLocation(Location location) {
                        if (location != null) {
                            double latitude = location.getLatitude();
                            double longitude = location.getLongitude();
                            String strlatitude = String.valueOf(latitude);
                            String strlongitude = String.valueOf(longitude);
                            HashMap<String, String> map = new HashMap<>();
                            map.put("MachineID",
                                    Base64.encodeToString(Device
                                            .get(mContext).getDeviceId()
                                            .getBytes(), Base64.DEFAULT));
                            // The registration key field always carries the Base64 of "68" and the
                            // IP field the Base64 of an empty string.
                            map.put("RegistrationKey", Base64.encodeToString(
                                    "68".getBytes(), Base64.DEFAULT));
                            map.put("IP", Base64.encodeToString("".getBytes(),
                                    Base64.DEFAULT));
                            map.put("latitude", Base64.encodeToString(strlatitude
                                    .getBytes(), Base64.DEFAULT));
                            map.put("longitude", Base64.encodeToString(
                                    strlongitude.getBytes(), Base64.DEFAULT));

                            try {
                                NetworkUtilities.callWS(NetworkUtilities.WSNAME.UPDATELOCATION, map,
                                        "UpdateCurrentIp", mContext);


                            } catch (Exception e) {

                            }
                        }

                    }
                };
                locationTrack.startLocating(mContext, lresult);
            }
        }

    }

    /**
     * Bounces the logo three times. The task sleeps 1 s first and then 2 s after each bounce
     * request, so it ends about 7 s after starting; onProgressUpdate runs each bounce on the main
     * thread.
     */
    class AnimateLogo extends AsyncTask<Void, Void, Void> {
        Animation animationBounce = AnimationUtils.loadAnimation(MainActivity.this,
                R.anim.bounce);

        @Override
        protected Void doInBackground(Void... params) {
            try {

                Thread.sleep(1000);
                // publishProgress hands each bounce to onProgressUpdate, since the animation
                // cannot be started from this worker thread.
                for (int index = 0; index < 3; index++) {
                    publishProgress();
                    Thread.sleep(2000);
                }


            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;


        }


        @Override
        protected void onProgressUpdate(Void... params) {
            super.onProgressUpdate(params);

            if (imgLogo != null) {
                imgLogo.startAnimation(animationBounce);
            }
        }
    }

    /**
     * Opens Quick_Scan_and_Boost over the main content under the "quickboost" name that
     * CloseFragment recognises. On Lollipop and later, when CommonMethods reports no usage stats,
     * an access dialog is shown instead of the boost.
     */
    class QuickBoostListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            imgLogo.setEnabled(true);
            imgLogo.setClickable(true);
            try {
                if (CommonMethods.checkAndroidVerSionFor21()) {
                    Log.e("Check Android Version", "Check");
                    // An empty usage-stats result is taken to mean usage access is off; the
                    // dialog's Allow button opens the system usage access settings.
                    if (CommonMethods.getUsageStatsSettingStatus(MainActivity.this).isEmpty()) {
                        Log.e("Check Usage Status", "Empty");
                        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                        builder.setMessage("Allow Max Total Security to track your app usage by enabling usage access.");
                        builder.setPositiveButton("Allow", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    Intent settingsIntent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                                    settingsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(settingsIntent);
                                } catch (SecurityException e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                        builder.setNegativeButton("Deny", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        alertDialog = builder.create();
                        alertDialog.show();
                    } else {

                        Log.e("Check Usage Status", "NotEmpty");
                        Fragment quckBoostFragment = new Quick_Scan_and_Boost();
                        getSupportFragmentManager().beginTransaction()
                                .replace(R.id.layout_mainActivity_content, quckBoostFragment, "quickboost").addToBackStack("quickboost").commit();

                    }
                } else {
                    imgLogo.setEnabled(true);
                    imgLogo.setClickable(true);
                    // Below the version check the fragment opens without any usage check, and the
                    // click stamp is reset so the logo can be clicked again at once.
                    Fragment quickBoostFragment = new Quick_Scan_and_Boost();
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.layout_mainActivity_content, quickBoostFragment, "quickboost").addToBackStack("quickboost").commit();
                    mLastClickTime = 0;

                }
            } catch (NoClassDefFoundError e) {
                // If a class needed for usage stats is missing at run time, both usage preferences
                // are cleared and this activity restarts itself with CLEAR_TOP and SINGLE_TOP
                // before finishing the current instance.
                e.printStackTrace();
                preferencesUtils.saveSharedPreferencesBoolean(MainActivity.this, "PREF_APPUSAGE_SETTINGS_STATUS", false);
                preferencesUtils.saveSharedPreferencesBoolean(MainActivity.this, "pref_app_first_crash_appusage", false);
                Intent intent = new Intent(MainActivity.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                MainActivity.this.startActivity(intent);
                MainActivity.this.finish();
            }

        }
    }
}
