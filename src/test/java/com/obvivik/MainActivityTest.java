/*
 * Drives the main screen under Robolectric against a local VendorServer stub, checking the feature
 * list and drawer, row and menu navigation, two-pane detail fragments, permission flows,
 * stolen-device location reporting, virus database checks and the realtime protection setting.
 * Before each test, gatedUser writes a licensed user's state into the default shared preferences
 * and grants the SMS, phone-state and overlay permissions. Each test then builds the screen
 * through start, which runs the whole lifecycle and drains the main looper so posted work has
 * finished before any assertion. Navigation is read from the shadow's queue of started intents via
 * nextScreen, and the server is stopped after every test.
 */
package com.obvivik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.widget.ListView;

import com.maxtotalsecurity.R;
import com.obvivik.applock.AppLockHomeActivity;
import com.obvivik.drivebackup.ui.DriveMainFragment;
import com.obvivik.inAppbilling.MaxPremiumFeatures;
import com.obvivik.inAppbilling.MaxRegistrationActivity;
import com.obvivik.networkprotection.NetworkProtectionFragment;
import com.obvivik.notificationmanager.NotificationManagerMainActivity;
import com.obvivik.scan.ScanTestSupport;
import com.obvivik.scan.realtimescan.VirusDatabaseUpdater;
import com.obvivik.stub.VendorServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowUsageStatsManager;

/**
 * The main screen of a user who got past the licence gate (ActivationScreen): a registered licence
 * key the server confirmed, and the SMS / phone-state permissions the screen needs.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The screen reads and writes these same default preferences, so values put here before start
     * shape what it shows, and values read afterwards are what it stored.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    private VendorServer server;

    @Before
    public void gatedUser() throws Exception {
        // A fresh stub per test; its base URL goes into "vendor_server_url" so the screen's
        // requests reach this server.
        server = VendorServer.start();
        // commit writes synchronously, so the values are stored before any test builds the
        // activity; requestStatus 1 with PREF_ANTIVIRUS_PLIMUS true is the licensed case, which
        // trialUserIsOfferedToBuyAndRegister overrides with 2 and false.
        prefs.edit().putString("vendor_server_url", server.baseUrl())
                .putBoolean("tnc_accepted", true).putBoolean("PREF_ANTIVIRUS_PLIMUS", true)
                .putInt("requestStatus", 1 /* VALID */).putInt("remainingDays", 300)
                .putString("registrationKey", "KEY-1234").commit();
        // With either permission denied the screen asks for them and leaves the list without an
        // adapter, as smsAndPhonePermissionsAreAskedFor… shows, so both are granted here.
        shadowOf(app).grantPermissions(Manifest.permission.READ_SMS, Manifest.permission.READ_PHONE_STATE);
        ShadowSettings.setCanDrawOverlays(true);
    }

    @After
    public void stopServer() {
        // @After also runs when a test fails, so every test's server is stopped.
        server.stop();
    }

    private MainActivity start(Intent intent) {
        // setup runs create, start, post-create, resume and makes the window visible; idling the
        // main looper then runs what those steps posted, such as fragment transactions.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private MainActivity start() {
        return start(new Intent(app, MainActivity.class));
    }

    /** The next activity the screen started. */
    private static Intent nextScreen(MainActivity main) {
        // Each call removes and returns the oldest unread started intent, or null when none is
        // left, so repeated calls walk the started screens in order.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void showsFeatureListAndDrawer() {
        MainActivity main = start();
        ListView list = main.findViewById(R.id.lstItems);
        int[] titles = {R.string.anti_virus, R.string.anti_theft, R.string.network_protection, R.string.drive_backup,
                R.string.network_stat, R.string.contact_backup, R.string.system_optimizer, R.string.battery_optimizer,
                R.string.privacy_manager, R.string.gamer_mode, R.string.app_lock, R.string.notification_manager};
        // Twelve rows are expected, one per title, in this order.
        assertEquals(titles.length, list.getAdapter().getCount());
        for (int i = 0; i < titles.length; i++) {
            // the anti-theft row says when anti-theft is not switched on
            assertTrue(((FeatureItem) list.getAdapter().getItem(i)).getTitle().startsWith(main.getString(titles[i])));
        }
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // Opened without animation so isDrawerOpen is already true on the next line.
        drawer.openDrawer(GravityCompat.START, false);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        assertNotNull(menu.findItem(R.id.nav_support));
        // a licensed user is not offered to buy or register
        assertNull(menu.findItem(R.id.nav_buynow));
        assertNull(menu.findItem(R.id.nav_registernow));
    }

    @Test
    public void eachFeatureRowOpensItsSection() {
        // Granted up front so row 3, drive backup, opens straight away; without them it first
        // asks, as driveBackupOpensOnceItsPermissionsAreGranted shows.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = start();
        ListView list = main.findViewById(R.id.lstItems);
        // list position -> showDetails index, as the screen's row listeners map them
        int[] sections = {0, 1, 25, 12, 3, 4, 6, 9, 10, 11};
        // Only the first ten rows are clicked here; rows 10 and 11 start other activities, checked
        // in appLockAndNotificationManagerRowsOpenTheirActivities. Example: row 2 must open
        // MainDetailedActivity with index 25.
        for (int row = 0; row < sections.length; row++) {
            list.performItemClick(null, row, row);
            Intent opened = nextScreen(main);
            assertEquals("row " + row, MainDetailedActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals("row " + row, sections[row], opened.getIntExtra("index", -1));
        }
    }

    @Test
    public void driveBackupOpensOnceItsPermissionsAreGranted() {
        MainActivity main = start();
        ((ListView) main.findViewById(R.id.lstItems)).performItemClick(null, 3, 3);
        // Without contacts and storage granted, row 3 requests permissions with code 102, and
        // Robolectric records that request as a started intent with the request-permissions
        // action, which nextScreen consumes.
        assertEquals(102, shadowOf(main).getLastRequestedPermission().requestCode);
        assertEquals(android.content.pm.PackageManager.ACTION_REQUEST_PERMISSIONS, nextScreen(main).getAction());
        int denied = android.content.pm.PackageManager.PERMISSION_DENIED;
        // One grant and one denial open nothing; only when both results are granted does index 12
        // open.
        main.onRequestPermissionsResult(102, new String[2], new int[]{0, denied});
        assertNull(nextScreen(main));
        main.onRequestPermissionsResult(102, new String[2], new int[]{0, 0});
        assertEquals(12, nextScreen(main).getIntExtra("index", -1));
    }

    @Test
    public void appLockAndNotificationManagerRowsOpenTheirActivities() {
        UsageStatsManager usm = (UsageStatsManager) app.getSystemService(Application.USAGE_STATS_SERVICE);
        // Gives the usage stats manager one daily record before the screen starts.
        shadowOf(usm).addUsageStats(UsageStatsManager.INTERVAL_DAILY, ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
                .setPackageName("com.example.game").setFirstTimeStamp(1).setLastTimeStamp(2).build());
        MainActivity main = start();
        ListView list = main.findViewById(R.id.lstItems);
        list.performItemClick(null, 10, 10);
        assertEquals(AppLockHomeActivity.class.getName(), nextScreen(main).getComponent().getClassName());
        list.performItemClick(null, 11, 11);
        assertEquals(NotificationManagerMainActivity.class.getName(), nextScreen(main).getComponent().getClassName());
    }

    @Test
    public void drawerItemsOpenTheirScreens() {
        MainActivity main = start();
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        // Pairs of drawer item id and the showDetails index its MainDetailedActivity intent must
        // carry.
        int[][] sections = {{R.id.nav_about, 24}, {R.id.nav_help, 21}, {R.id.nav_license_agreement, 22},
                {R.id.nav_registration_logs, 23}, {R.id.nav_reports, 19}, {R.id.nav_support, 20}};
        for (int[] item : sections) {
            menu.performIdentifierAction(item[0], 0);
            Intent opened = nextScreen(main);
            assertEquals(MainDetailedActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals(item[1], opened.getIntExtra("index", -1));
        }
        menu.performIdentifierAction(R.id.nav_setting, 0);
        assertEquals(MainSettingsPrefActivity.class.getName(), nextScreen(main).getComponent().getClassName());
        menu.performIdentifierAction(R.id.nav_parental_control, 0);
        // Parental control opens a market details URI rather than a screen of this app.
        assertTrue(nextScreen(main).getData().toString().startsWith("market://details?id="));
        menu.performIdentifierAction(R.id.nav_privacy_policy, 0);
        // The privacy policy is a fragment tagged "privacy"; the transaction is posted, so the
        // looper is idled before looking it up.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("privacy") instanceof FragmentPrivacyPolicy);
        menu.performIdentifierAction(R.id.nav_app_update, 0);
        // App update shows an AlertDialog instead of starting an activity.
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    @Config(qualifiers = "sw768dp-w1024dp-h768dp")
    public void twoPaneShowsEachRowAndDrawerItemInTheDetailPane() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = start();
        ListView list = main.findViewById(R.id.lstItems);
        list.performItemClick(null, 2, 2);
        assertInDetailPane(main, NetworkProtectionFragment.class);
        list.performItemClick(null, 3, 3);
        assertInDetailPane(main, DriveMainFragment.class);
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        // Help, licence agreement and about all share SectionPageFragment in the detail pane.
        Object[][] items = {{R.id.nav_reports, ReportsFragment.class}, {R.id.nav_support, SupportFragment.class},
                {R.id.nav_help, SectionPageFragment.class}, {R.id.nav_license_agreement, SectionPageFragment.class},
                {R.id.nav_registration_logs, LogsFragment.class}, {R.id.nav_about, SectionPageFragment.class}};
        for (Object[] item : items) {
            menu.performIdentifierAction((Integer) item[0], 0);
            assertInDetailPane(main, (Class<?>) item[1]);
        }
    }

    private static void assertInDetailPane(MainActivity main, Class<?> screen) {
        // Idles first because the replacement is posted; the exact class is compared, so a
        // subclass would not match.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(screen, main.getSupportFragmentManager().findFragmentById(R.id.detail_fragment_container).getClass());
    }

    @Test
    public void trialUserIsOfferedToBuyAndRegister() {
        // The trial state: requestStatus 2 and PREF_ANTIVIRUS_PLIMUS false, which makes the drawer
        // show the buy and register items absent for a licensed user.
        prefs.edit().putBoolean("PREF_ANTIVIRUS_PLIMUS", false).putInt("requestStatus", 2 /* TRIAL */).commit();
        MainActivity main = start();
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        menu.performIdentifierAction(R.id.nav_buynow, 0);
        assertEquals(MaxPremiumFeatures.class.getName(), nextScreen(main).getComponent().getClassName());
        menu.performIdentifierAction(R.id.nav_registernow, 0);
        assertEquals(MaxRegistrationActivity.class.getName(), nextScreen(main).getComponent().getClassName());
    }

    @Test
    public void privacyPolicyShowsOnTheFirstStartOnly() {
        MainActivity first = start();
        Fragment policy = first.getSupportFragmentManager().findFragmentByTag("privacy");
        assertTrue(policy instanceof FragmentPrivacyPolicy);
        // Pressing OK must remove the fragment, and a second activity instance must not show it
        // again, so the choice outlives the first instance.
        policy.getView().findViewById(R.id.privacy_policy_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(first.getSupportFragmentManager().findFragmentByTag("privacy"));
        assertNull(start().getSupportFragmentManager().findFragmentByTag("privacy"));
    }

    @Test
    public void scanNotificationOpensTheScanSection() {
        // The "intent" extra "scan" must lead to section index 7.
        MainActivity main = start(new Intent(app, MainActivity.class).putExtra("intent", "scan"));
        Intent opened = nextScreen(main);
        // the location permission request, made later in onCreate, comes first
        while (opened.getComponent() == null) {
            opened = nextScreen(main);
        }
        assertEquals(MainDetailedActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(7, opened.getIntExtra("index", -1));
    }

    @Test
    public void smsAndPhonePermissionsAreAskedForAndTheListShowsOnceOneIsGranted() {
        // Both permissions denied: setup runs without idling, the list has no adapter yet and the
        // request goes out with code 103.
        shadowOf(app).denyPermissions(Manifest.permission.READ_SMS, Manifest.permission.READ_PHONE_STATE);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        assertNull(((ListView) main.findViewById(R.id.lstItems)).getAdapter());
        assertEquals(103, shadowOf(main).getLastRequestedPermission().requestCode);
        // Only phone state is granted and the result reports SMS denied, phone state granted; one
        // grant is enough for the list to get its adapter.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        main.onRequestPermissionsResult(103, new String[2], new int[]{PackageManager.PERMISSION_DENIED, 0});
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(((ListView) controller.get().findViewById(R.id.lstItems)).getAdapter());
    }

    @Test
    public void stolenDeviceSendsItsLocation() throws Exception {
        // The server answers the status check with code "1", the stolen case, and the test
        // supplies GPS, its permissions and a fix at 12.5, 77.25.
        server.setStolenCode("1");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(12.5);
        fix.setLongitude(77.25);
        // not queued behind the logo animations of the earlier tests' screens
        ShadowPausedAsyncTask.overrideExecutor(command -> new Thread(command).start());
        start();
        // the status check runs in the background; its answer starts the locating
        ScanTestSupport.waitFor(() -> {
            shadowOf(locations).simulateLocation(fix);
            return server.lastLatitude() != null;
        });
        // The server records the coordinates as the strings "12.5" and "77.25".
        assertEquals("12.5", server.lastLatitude());
        assertEquals("77.25", server.lastLongitude());
    }

    @Test
    @Config(qualifiers = "sw768dp-w1024dp-h768dp")
    public void closingTheTwoPaneScanTakesAPendingAntiTheftScanStop() {
        MainActivity main = start();
        // Index 7 is the scan section, shown in the detail pane in the two-pane layout.
        main.showDetails(7);
        shadowOf(Looper.getMainLooper()).idle();
        prefs.edit().putBoolean("PREF_ANTI_THEFT_SCANSTOP", true).commit();
        main.CloseFragment();
        // The default given here is true, so the assertion passes only if CloseFragment stored
        // false for the pending scan stop, not merely if the key is missing.
        assertFalse(prefs.getBoolean("PREF_ANTI_THEFT_SCANSTOP", true));
        assertNull(main.getSupportFragmentManager().findFragmentByTag("MaxScanOption"));
    }

    @Test
    public void updateCheckAsksTheServerSetting() {
        MainActivity main = start();
        // Server version "7" differs from the local one, so the check reports not up to date and
        // stores "7" under "currentVersionOnServer"; once the server reports db_version_value it
        // reports up to date. The check returns its answer without idling the looper.
        server.setServerVersion("7");
        assertFalse(main.virusDatabaseStatus(main));
        assertEquals("7", prefs.getString("currentVersionOnServer", ""));
        server.setServerVersion(main.getString(R.string.db_version_value));
        assertTrue(main.virusDatabaseStatus(main));
    }

    @Test
    public void databaseUpdateAppliesTheServersNewerDatabase() {
        MainActivity main = start();
        prefs.edit().putBoolean("PREF_IS_LATEST_DATABASE_PRESENT", true).commit();
        // Server version "2" with one new package threat; the failed check must also clear
        // PREF_IS_LATEST_DATABASE_PRESENT.
        server.setServerVersion("2");
        server.addVirus("10", "Test.Obvivik.NewPkg", "PKG", "com.example.newthreat");
        assertFalse(main.virusDatabaseStatus(main));
        assertFalse(prefs.getBoolean("PREF_IS_LATEST_DATABASE_PRESENT", true));
        // Updates from the local version; after idling, "dBVersion" is "2", the Database_Updated
        // toast shows and the check passes.
        main.updateDatabase(VirusDatabaseUpdater.localVersion(main), main);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2", prefs.getString("dBVersion", null));
        assertEquals(main.getString(R.string.Database_Updated), ShadowToast.getTextOfLatestToast());
        assertTrue(main.virusDatabaseStatus(main));
    }

    @Test
    public void realtimeProtectionIsSwitchedOnAfterConfirming() {
        prefs.edit().putBoolean("realtimeprotection", false).commit();
        // The settings screen is tested here with realtime protection stored as off.
        MainSettingsPrefActivity settings = Robolectric.buildActivity(MainSettingsPrefActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = ((MainSettingsPrefActivity.SettingsFragment) settings.getFragmentManager()
                .findFragmentById(R.id.settings_container)).getListView();
        // Row 2 opens a confirmation dialog; the negative button keeps the setting off, and only
        // the positive button stores true and checks the switch.
        list.performItemClick(null, 2, 2);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(prefs.getBoolean("realtimeprotection", true));
        list.performItemClick(null, 2, 2);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(prefs.getBoolean("realtimeprotection", false));
        assertTrue(settings.realtimeSwitch.isChecked());
    }
}
