package com.mivitro.batterymanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.maxtotalsecurity.R;
import com.obvivik.AppServices;
import com.obvivik.inAppbilling.MaxPremiumFeatures;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The battery manager screen (section 5) and its background work. */
@RunWith(RobolectricTestRunner.class)
public class BatteryManagerTest {

    private Application app;

    @Before
    public void battery() {
        app = RuntimeEnvironment.getApplication();
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 45).putExtra(BatteryManager.EXTRA_SCALE, 50)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 300)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING));
    }

    private AppCompatActivity open() {
        Intent intent = new Intent().setClassName(app, "com.obvivik.MainDetailedActivity").putExtra("index", 5);
        AppCompatActivity host = (AppCompatActivity) Robolectric.buildActivity(
                com.obvivik.MainDetailedActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return host;
    }

    private static void set(Application app, String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(key, value).commit();
    }

    @Test
    public void dashboardShowsBatteryAndSavesTheMode() {
        AppCompatActivity host = open();
        Fragment screen = host.getSupportFragmentManager().findFragmentById(R.id.container_main_detail);
        assertTrue(screen instanceof MainActivity);
        assertEquals("90%", ((TextView) host.findViewById(R.id.batteryremainingvalue)).getText().toString());
        assertEquals("30.0\u2103", ((TextView) host.findViewById(R.id.Temperaturevalue)).getText().toString());
        host.findViewById(R.id.radio_user).performClick();
        assertEquals("user", PreferenceManager.getDefaultSharedPreferences(app).getString("mode_selected", ""));
        assertTrue(host.findViewById(R.id.llusermode).isEnabled());
        assertFalse(host.findViewById(R.id.lldefaultmode).isEnabled());
    }

    @Test
    public void optimizeNowIsPremiumOnly() {
        AppCompatActivity host = open();
        host.findViewById(R.id.lloptimizebatterybutton).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MaxPremiumFeatures.class.getName(), started.getComponent().getClassName());

        set(app, "PREF_ONE_YEAR_SUBSCRIPTION", true);
        host.findViewById(R.id.lloptimizebatterybutton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(host.getSupportFragmentManager().findFragmentByTag("dialog"));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("PREF_BATTERY_OPTIMIZE", false));
    }

    @Test
    public void screenOffTurnsBluetoothOffForSubscribersOnly() {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADMIN);
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        bluetooth.enable();
        set(app, "control_bluetooth", false);
        Robolectric.buildService(AppServices.class).create();

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(bluetooth.isEnabled());

        set(app, "PREF_ONE_MONTH_SUBSCRIPTION", true);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(bluetooth.isEnabled());
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(bluetooth.isEnabled());
    }

    @Test
    public void lowBatteryAlertShowsTheLevelReached() {
        set(app, "PREF_ONE_MONTH_SUBSCRIPTION", true);
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 10).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING));
        new StartAtBootServiceReceiver().onReceive(app, new Intent(Intent.ACTION_TIME_TICK));
        android.app.NotificationManager nm = (android.app.NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        android.app.Notification shown = shadowOf(nm).getAllNotifications().get(0);
        assertEquals(app.getString(R.string.battery_low_10),
                shown.extras.getCharSequence(android.app.Notification.EXTRA_TEXT).toString());
    }
}
