/*
 * Robolectric tests of the battery manager screen and its background work. Each test starts from a
 * sticky battery broadcast. open launches the detail activity on the battery screen and runs
 * pending main-looper work before the test inspects views. Premium behaviour is switched on by
 * writing a subscription preference with set. Some tests drive receivers, services or fragments
 * directly, then read the outcome from shadows of system services or from preferences.
 */
package com.mivitro.batterymanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.maxtotalsecurity.R;
import com.obvivik.AppServices;
import com.obvivik.db.AppDbHelper;
import com.obvivik.inAppbilling.MaxPremiumFeatures;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The battery manager screen (section 5) and its background work. */
@RunWith(RobolectricTestRunner.class)
public class BatteryManagerTest {

    private Application app;

    @Before
    public void battery() {
        app = RuntimeEnvironment.getApplication();
        // Sticky, so a receiver registered later still gets it. Level 45 of scale 50 is 90%, and
        // temperature 300 in tenths of a degree is 30.0 °C, the values the dashboard test expects.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 45).putExtra(BatteryManager.EXTRA_SCALE, 50)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 300)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING));
    }

    private AppCompatActivity open() {
        // Index 5 in the extras selects the battery manager screen.
        Intent intent = new Intent().setClassName(app, "com.obvivik.MainDetailedActivity").putExtra("index", 5);
        AppCompatActivity host = (AppCompatActivity) Robolectric.buildActivity(
                com.obvivik.MainDetailedActivity.class, intent).setup().get();
        // Idling runs work posted during setup, so the views are filled before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
        return host;
    }

    private static void set(Application app, String key, boolean value) {
        // commit writes synchronously, so the value is stored before the next step of the test
        // runs.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(key, value).commit();
    }

    @Test
    public void dashboardShowsBatteryAndSavesTheMode() {
        AppCompatActivity host = open();
        Fragment screen = host.getSupportFragmentManager().findFragmentById(R.id.container_main_detail);
        assertTrue(screen instanceof BatteryManagerFragment);
        assertEquals("90%", ((TextView) host.findViewById(R.id.batteryremainingvalue)).getText().toString());
        assertEquals("30.0\u2103", ((TextView) host.findViewById(R.id.Temperaturevalue)).getText().toString());
        // Choosing user mode must store "user" and enable only the user-mode settings block.
        host.findViewById(R.id.radio_user).performClick();
        assertEquals("user", PreferenceManager.getDefaultSharedPreferences(app).getString("mode_selected", ""));
        assertTrue(host.findViewById(R.id.llusermode).isEnabled());
        assertFalse(host.findViewById(R.id.lldefaultmode).isEnabled());
    }

    @Test
    public void optimizeNowIsPremiumOnly() {
        AppCompatActivity host = open();
        // With no subscription preference set, the click opens the premium-features screen instead
        // of optimizing.
        host.findViewById(R.id.lloptimizebatterybutton).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MaxPremiumFeatures.class.getName(), started.getComponent().getClassName());

        set(app, "PREF_ONE_YEAR_SUBSCRIPTION", true);
        // With the one-year subscription set, the same click must show the "dialog" fragment and
        // record PREF_BATTERY_OPTIMIZE.
        host.findViewById(R.id.lloptimizebatterybutton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(host.getSupportFragmentManager().findFragmentByTag("dialog"));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("PREF_BATTERY_OPTIMIZE", false));
    }

    @Test
    public void screenOffTurnsBluetoothOffForSubscribersOnly() {
        // Grants the Bluetooth permissions so the adapter can be enabled and disabled in the test.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADMIN);
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        bluetooth.enable();
        set(app, "control_bluetooth", false);
        // The created service is what the screen-off and screen-on broadcasts below are expected
        // to reach.
        Robolectric.buildService(AppServices.class).create();

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        // Without a subscription, screen off leaves Bluetooth on.
        assertTrue(bluetooth.isEnabled());

        set(app, "PREF_ONE_MONTH_SUBSCRIPTION", true);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        // With the monthly subscription, screen off turns Bluetooth off, and screen on below turns
        // it back on.
        assertFalse(bluetooth.isEnabled());
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(bluetooth.isEnabled());
    }

    /** The text of the alert that a time tick raises at this battery level and status, or null. */
    private String alertAt(int level, int status) {
        set(app, "PREF_ONE_MONTH_SUBSCRIPTION", true);
        // Scale 100 makes the level the percentage. The broadcast is sticky so the receiver can
        // read it during the tick.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, status));
        // A time tick delivered straight to the receiver is what triggers the battery alert check.
        new StartAtBootServiceReceiver().onReceive(app, new Intent(Intent.ACTION_TIME_TICK));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(nm).getAllNotifications();
        // Only the first posted notification is read. null means none was posted.
        return shown.isEmpty() ? null : shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    @Test
    public void lowBatteryAlertShowsTheLevelReached() {
        // 10 percent while discharging must give the 10-percent low-battery text.
        assertEquals(app.getString(R.string.battery_low_10), alertAt(10, BatteryManager.BATTERY_STATUS_DISCHARGING));
    }

    @Test
    public void fullChargeAlertShowsWithTheToneOff() {
        set(app, "nocharge_prompt", false); // alerts at any hour
        // Level 100 with status FULL must give the full-charge text.
        assertEquals(app.getString(R.string.charging_full), alertAt(100, BatteryManager.BATTERY_STATUS_FULL));
    }

    @Test
    public void lowBatteryAlertWaitsForTheUsersChoice() {
        open(); // the optimize task the alert starts uses the battery screen's context
        ActivityController<ShowAlertDialog> alert = Robolectric.buildActivity(ShowAlertDialog.class).setup();
        // The alert activity must stay open with its dialog showing until the user chooses.
        // destroy ends it after the check.
        assertFalse(alert.get().isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        alert.destroy();
    }

    @Test
    public void optimizingStopsTheFirstAppOfTheList() {
        BatteryManagerFragment screen = (BatteryManagerFragment) open().getSupportFragmentManager().findFragmentById(R.id.container_main_detail);
        // AppListTable is emptied and given a single row, so the first app of the list is known.
        android.database.sqlite.SQLiteDatabase db = AppDbHelper.getDBAdapterInstance(app).getWritableDatabase();
        db.delete("AppListTable", null, null);
        ContentValues row = new ContentValues();
        row.put("packagename", "com.example.first");
        db.insert("AppListTable", null, row);
        screen.terminateApps();
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // The shadow records the package last passed to killBackgroundProcesses.
        assertEquals("com.example.first", shadowOf(am).getBackgroundPackage());
    }

    @Test
    public void switchTimePickersStartAtTheStoredTime() {
        // Stores a first switch time of 7:45 with time control on.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("control_mode_time", true)
                .putString("timehour_value1", "7").putString("timeminute_value1", "45").commit();
        AppCompatActivity host = open();
        // Both time screens must open their picker at the stored time. commitNow attaches each at
        // once, so getView is ready.
        for (Fragment screen : new Fragment[] {new ModeChangeTime(), new ModeTimeFragment()}) {
            host.getSupportFragmentManager().beginTransaction().replace(R.id.container_main_detail, screen).commitNow();
            screen.getView().findViewById(R.id.rlModeTimeFirst).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
            assertEquals(7, shadowOf(picker).getHourOfDay());
            assertEquals(45, shadowOf(picker).getMinute());
        }
    }

    @Test
    public void modeBrightnessIsTheModesOwnLevel() {
        // The levels are percentages: 80 gives window brightness 0.8 and system value 80/100*255 =
        // 204, and 20 gives 0.2 and 51.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("user_brightness_status", "80")
                .putString("default_brightness_status", "20").commit();
        AppCompatActivity host = open();
        OptimizeNow optimizer = new OptimizeNow();
        // The activity field is set directly, so setBrightness acts on the opened host's window.
        optimizer.activity = host;
        optimizer.setBrightness("user_mode");
        assertEquals(0.8f, host.getWindow().getAttributes().screenBrightness, 0.001f);
        assertEquals(204, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1));
        // The second helper must apply the default mode's own level, not the user mode's.
        PowerStateController controller = new PowerStateController();
        controller.activity = host;
        controller.applyBrightness("default_mode");
        assertEquals(0.2f, host.getWindow().getAttributes().screenBrightness, 0.001f);
        assertEquals(51, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1));
    }
}
