/*
 * Exercises the app lock through its activities under Robolectric: setting and checking the PIN on
 * the EnterPasswordActivity keypad, changing it, choosing apps to lock, and raising and closing
 * PasswordActivity over a locked app. Keypad input goes through AppLockTestSupport.type, which
 * clicks grid positions, so these tests rely on the keypad layout that helper's position mapping
 * assumes. The PIN is stored under app_lock_password and locked packages in the AppLockDbHelper
 * singleton, which setUp drops before each test.
 */
package com.obvivik.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.obvivik.applock.common.AppLock;
import com.obvivik.applock.common.AppLockDbHelper;
import com.obvivik.applock.common.ForegroundAppCheckerAccess;
import com.obvivik.core.PreferenceHelper;
import com.maxtotalsecurity.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppLockTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        // The singleton is dropped before the application is fetched, so no database connection
        // from the previous test is reused.
        AppLockTestSupport.resetDb();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * The mode goes in the "activity" extra: "MainActivity" checks the stored PIN and
     * "ChangePassword" sets a new one; openHome is passed through unchanged.
     */
    private EnterPasswordActivity keypad(String mode, boolean openHome) {
        Intent i = new Intent(app, EnterPasswordActivity.class).putExtra("activity", mode).putExtra("openHome", openHome);
        return Robolectric.buildActivity(EnterPasswordActivity.class, i).setup().get();
    }

    /**
     * One of two overloads: this finds the keypad in an activity's content, the one at the end of
     * the class in a standalone view such as PasswordActivity's overlay.
     */
    private static GridView grid(Activity a) {
        return (GridView) a.findViewById(R.id.alGvKeypad);
    }

    /**
     * Empty when no PIN has been saved yet.
     */
    private String savedPin() {
        return new PreferenceHelper().getString2(app, "app_lock_password", "");
    }

    @Test
    public void homeWithoutPinSetsPinTwiceThenOpensHome() {
        // With no PIN stored, home must start EnterPasswordActivity and finish itself.
        AppLockHomeActivity home = Robolectric.buildActivity(AppLockHomeActivity.class).setup().get();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(EnterPasswordActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(home.isFinishing());

        EnterPasswordActivity pin = Robolectric.buildActivity(EnterPasswordActivity.class, next).setup().get();
        // Four digits must be refused with the password_5_8 toast; the test then clears password
        // itself before the next entry.
        AppLockTestSupport.type(grid(pin), "1234");
        assertEquals(app.getString(R.string.password_5_8), ShadowToast.getTextOfLatestToast());
        pin.password = "";
        // A valid first entry switches the title to the confirm prompt; a different second entry
        // shows the mismatch toast and saves nothing.
        AppLockTestSupport.type(grid(pin), "24680");
        assertEquals(app.getString(R.string.confirm_password), ((TextView) pin.findViewById(R.id.alTvTitle)).getText().toString());
        AppLockTestSupport.type(grid(pin), "24681");
        assertEquals(app.getString(R.string.password_dont_match), ShadowToast.getTextOfLatestToast());
        assertEquals("", savedPin());
        // In the helper's mapping digits 1 to 9 are positions 0 to 8 and 0 is position 10;
        // pressing position 9 until password is empty clears the rejected entry.
        while (pin.password.length() > 0) {
            grid(pin).performItemClick(null, 9, 9);
        }
        // Entering the first PIN again as confirmation saves it and starts home, which now stays
        // open and reports 0 locked apps.
        AppLockTestSupport.type(grid(pin), "24680");
        assertEquals("24680", savedPin());
        assertEquals(AppLockHomeActivity.class.getName(), shadowOf(pin).getNextStartedActivity().getComponent().getClassName());

        AppLockHomeActivity opened = Robolectric.buildActivity(AppLockHomeActivity.class).setup().get();
        assertFalse(opened.isFinishing());
        assertEquals(app.getString(R.string.applock_locked_count, 0),
                ((TextView) opened.findViewById(R.id.alTvLockedCount)).getText().toString());
    }

    @Test
    public void enterPinFromMainAndChangeIt() {
        new PreferenceHelper().setString(app, "app_lock_password", "11111");
        EnterPasswordActivity enter = keypad("MainActivity", false);
        // A wrong PIN must reset the entry to empty, so the next attempt starts clean.
        AppLockTestSupport.type(grid(enter), "22222");
        assertEquals(app.getString(R.string.password_dont_match), ShadowToast.getTextOfLatestToast());
        assertEquals("", enter.password);
        AppLockTestSupport.type(grid(enter), "11111");
        assertEquals(AppLockHomeActivity.class.getName(), shadowOf(enter).getNextStartedActivity().getComponent().getClassName());

        EnterPasswordActivity change = keypad("ChangePassword", false);
        // In change mode the current PIN is refused as the new one; a fresh keypad then takes a
        // six-digit PIN twice, saves it and finishes.
        AppLockTestSupport.type(grid(change), "11111");
        assertEquals(app.getString(R.string.old_n_new), ShadowToast.getTextOfLatestToast());
        change = keypad("ChangePassword", false);
        AppLockTestSupport.type(grid(change), "987654");
        AppLockTestSupport.type(grid(change), "987654");
        assertEquals("987654", savedPin());
        assertTrue(change.isFinishing());
    }

    @Test
    public void lockedAppsListsLauncherAppsAndStoresToggle() {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example.bank";
        info.activityInfo.name = "com.example.bank.Main";
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = "com.example.bank";
        info.nonLocalizedLabel = "Bank";
        // The shadow package manager returns this single entry for launcher queries, so the list
        // must hold exactly one row, labelled Bank.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), info);

        LockedAppsActivity activity = Robolectric.buildActivity(LockedAppsActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.alLvApps);
        // Rows exist only after a layout pass, which getChildAt needs.
        AppLockTestSupport.layout(list);
        assertEquals(1, list.getAdapter().getCount());
        CompoundButton lock = (CompoundButton) list.getChildAt(0).findViewById(R.id.alCbLock);
        assertEquals("Bank", ((TextView) list.getChildAt(0).findViewById(R.id.alTvAppTitle)).getText().toString());
        assertFalse(lock.isChecked());
        // Ticking the box must store the package as locked in the database at once, before the
        // activity is closed.
        lock.performClick();

        AppLockDbHelper db = AppLockDbHelper.getDBAdapterInstance();
        assertTrue(db.getAllLockedPackages().contains("com.example.bank"));
        activity.findViewById(R.id.alBtnClose).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void lockScreenRaisedOverLockedAppAndUnlocksUntilLeft() {
        new PreferenceHelper().setString(app, "app_lock_password", "13579");
        // The database is prepared directly: one locked package written through the singleton,
        // closed again before the checker runs.
        AppLockDbHelper.initDB(app);
        AppLockDbHelper db = AppLockDbHelper.getDBAdapterInstance();
        db.writeOpen();
        AppLock bank = new AppLock();
        bank.setPackageName("com.example.bank");
        bank.setTitle("Bank");
        bank.setAppLock(true);
        db.insertSingleAppItem(bank);
        db.close();

        // foreground() hands package names to ForegroundAppChecker; a locked package must start
        // PasswordActivity with its name in the packageName extra.
        ForegroundAppCheckerAccess checker = new ForegroundAppCheckerAccess(app);
        checker.foreground("com.example.bank");
        Intent lock = shadowOf(app).getNextStartedActivity();
        assertEquals(PasswordActivity.class.getName(), lock.getComponent().getClassName());
        assertEquals("com.example.bank", lock.getStringExtra("packageName"));

        PasswordActivity screen = Robolectric.buildActivity(PasswordActivity.class, lock).setup().get();
        // The first keypad cell's text colour must have luminance above 0.5.
        TextView digit = (TextView) grid(screen.overlayView).getAdapter().getView(0, null, grid(screen.overlayView));
        assertTrue("light digits on the dark lock screen", Color.luminance(digit.getCurrentTextColor()) > 0.5f);
        AppLockTestSupport.type(grid(screen.overlayView), "11111");
        assertEquals(app.getString(R.string.password_dont_match), ShadowToast.getTextOfLatestToast());
        AppLockTestSupport.type(grid(screen.overlayView), "13579");
        // The right PIN must finish the screen and clear overlayView.
        assertTrue(screen.isFinishing());
        assertNull(screen.overlayView);

        // After unlocking, passing through this app and back to the bank raises nothing; leaving
        // for a launcher package and returning locks it again.
        checker.foreground(app.getPackageName());
        checker.foreground("com.example.bank");
        assertNull(shadowOf(app).getNextStartedActivity());
        checker.foreground("com.android.launcher");
        checker.foreground("com.example.bank");
        assertEquals(PasswordActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeKeyClosesLockScreen() {
        Intent lock = new Intent(app, PasswordActivity.class).putExtra("packageName", "com.example.bank");
        PasswordActivity screen = Robolectric.buildActivity(PasswordActivity.class, lock).setup().get();
        // ACTION_CLOSE_SYSTEM_DIALOGS with reason "homekey" is the broadcast the system sends when
        // Home is pressed; the lock screen must finish and drop its overlay.
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        assertNull(screen.overlayView);
    }

    @Test
    public void securityScreenAsksOldPinBeforeChange() {
        new PreferenceHelper().setString(app, "app_lock_password", "55555");
        AppLockSecurityActivity security = Robolectric.buildActivity(AppLockSecurityActivity.class).setup().get();
        // Security first asks for the current PIN with an activity started for result; the test
        // runs that keypad, then feeds RESULT_OK back by hand, and only then does security open
        // the keypad in ChangePassword mode.
        Intent verify = shadowOf(security).getNextStartedActivityForResult().intent;
        EnterPasswordActivity enter = Robolectric.buildActivity(EnterPasswordActivity.class, verify).setup().get();
        AppLockTestSupport.type(grid(enter), "55555");
        assertTrue(enter.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(enter).getResultCode());
        shadowOf(security).receiveResult(verify, Activity.RESULT_OK, null);
        assertEquals("ChangePassword", shadowOf(security).getNextStartedActivity().getStringExtra("activity"));
    }

    @Test
    public void appServiceRaisesLockOverForegroundAppFromUsageEvents() {
        AppLockDbHelper.initDB(app);
        AppLockDbHelper db = AppLockDbHelper.getDBAdapterInstance();
        db.writeOpen();
        AppLock bank = new AppLock();
        bank.setPackageName("com.example.bank");
        bank.setAppLock(true);
        db.insertSingleAppItem(bank);
        db.close();
        // A MOVE_TO_FOREGROUND event one second old is the only usage data the service can read to
        // find the foreground app.
        android.app.usage.UsageStatsManager usm = (android.app.usage.UsageStatsManager) app.getSystemService(android.content.Context.USAGE_STATS_SERVICE);
        shadowOf(usm).addEvent(org.robolectric.shadows.ShadowUsageStatsManager.EventBuilder.buildEvent()
                .setPackage("com.example.bank").setTimeStamp(System.currentTimeMillis() - 1000)
                .setEventType(android.app.usage.UsageEvents.Event.MOVE_TO_FOREGROUND).build());
        org.robolectric.android.controller.ServiceController<com.obvivik.AppServices> service =
                Robolectric.buildService(com.obvivik.AppServices.class).create();
        // The idle lets the service's posted work run; the service is destroyed before the
        // assertion, which reads the activity start already recorded.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        service.destroy();
        assertEquals("com.example.bank", shadowOf(app).getNextStartedActivity().getStringExtra("packageName"));
    }

    /**
     * Finds the keypad inside a view that is not an activity's content, such as
     * PasswordActivity.overlayView.
     */
    private static GridView grid(android.view.View v) {
        return (GridView) v.findViewById(R.id.alGvKeypad);
    }
}
