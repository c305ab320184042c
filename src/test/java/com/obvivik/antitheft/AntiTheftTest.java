/*
 * Drives the anti-theft section through Robolectric and asserts on what the user would see. Most
 * tests open MainDetailedActivity at index 1, click views in whichever fragment fills
 * container_main_detail, then check the shown fragment, toasts, dialogs, started intents and
 * strings read back through PreferenceHelper. The view helpers all depend on the host field, which
 * only openSection sets, so they can only run after it. Background work is made predictable in two
 * ways: idle drains the main looper several times with short sleeps, and runAll runs AsyncTask
 * work that a test has captured into a list. Tests that reach the network point the
 * vendor_server_url preference at a local VendorServer and stop it in a finally block.
 */
package com.obvivik.antitheft;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import com.maxtotalsecurity.R;
import com.obvivik.AsyncPasswordTask;
import com.obvivik.MainDetailedActivity;
import com.obvivik.core.PreferenceHelper;
import com.obvivik.stub.VendorServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/** Anti-theft as the user meets it: gate, home, setup, remote features, settings, background. */
@RunWith(RobolectricTestRunner.class)
public class AntiTheftTest {

    /**
     * Set afresh in setUp from Robolectric's application; every preference write, preference read
     * and system service lookup goes through it.
     */
    private Application app;
    /**
     * Holds nothing between calls here apart from the context passed each time, so one instance
     * serves the whole test for writing fixtures and reading results.
     */
    private final PreferenceHelper prefs = new PreferenceHelper();
    /**
     * Assigned only by openSection; shown() dereferences it, so calling the view helpers before
     * openSection throws a NullPointerException.
     */
    private MainDetailedActivity host;

    @Before
    public void setUp() {
        // Grants contacts, phone state, location and SMS permissions up front so no test stops at
        // a runtime request, and makes Settings.canDrawOverlays report true for code that checks
        // it before drawing over other apps.
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_SMS, Manifest.permission.SEND_SMS);
        ShadowSettings.setCanDrawOverlays(true);
    }

    /**
     * Alternates ten looper drains with 10 ms sleeps, about 100 ms in all, so results that real
     * background threads post to the main thread have time to arrive; the final drain picks up
     * anything posted during the last sleep.
     */
    private void idle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the activity from create through resume with the index extra set to 1, then idles so
     * the section's fragment transaction has committed before the shown fragment is returned.
     */
    private Fragment openSection() throws InterruptedException {
        host = Robolectric.buildActivity(MainDetailedActivity.class,
                new Intent(app, MainDetailedActivity.class).putExtra("index", 1)).setup().get();
        idle();
        return shown();
    }

    /**
     * Looks the fragment up on every call instead of caching it, because clicks replace the
     * fragment in container_main_detail.
     */
    private Fragment shown() {
        return host.getSupportFragmentManager().findFragmentById(R.id.container_main_detail);
    }

    /**
     * Drains the looper after the click, so a following shown() sees any fragment replacement the
     * click caused.
     */
    private void click(int id) throws InterruptedException {
        shown().getView().findViewById(id).performClick();
        idle();
    }

    /**
     * Unlike click, this does not drain the looper; each use in these tests is followed by a
     * click, which does.
     */
    private void type(int id, String text) {
        ((EditText) shown().getView().findViewById(id)).setText(text);
    }

    /**
     * Presses a button (for example BUTTON_POSITIVE) on the most recently shown dialog; the cast
     * fails if that dialog is not a support AlertDialog.
     */
    private void pressDialog(int which) throws InterruptedException {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        idle();
    }

    /**
     * Removes each task before running it, so work that a task queues onto the same list also runs
     * in order; the final idle delivers posted results. An empty list just idles.
     */
    private void runAll(List<Runnable> background) throws InterruptedException {
        while (!background.isEmpty()) {
            background.remove(0).run();
        }
        idle();
    }

    /**
     * Returns an empty string for a missing key, so tests can assert "" for values that were
     * cleared or never written.
     */
    private String pref(String key) {
        return prefs.getString2(app, key, "");
    }

    @Test
    public void gateOpensHomeOnlyWithRightPassword() throws Exception {
        prefs.setString(app, "password", "secret12");
        prefs.setString(app, "anti_theft_isactive", "true");
        // the main screen's logo task holds AsyncTask's serial executor for seconds
        CountDownLatch logoTask = new CountDownLatch(1);
        // Occupies the serial executor with a task that waits on the latch, so anything queued
        // there afterwards stays queued until the finally block counts the latch down, even if an
        // assertion fails.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                logoTask.await();
            } catch (InterruptedException ignored) {
            }
        });
        try {
            assertTrue(openSection() instanceof AntiTheftFragment);
            // A wrong password must keep the gate fragment and show the wrong-password toast; only
            // the stored password replaces it with the home fragment tagged "AntiTheftActivity".
            type(R.id.antitheft_password, "wrong123");
            click(R.id.btnPasswordOk);
            assertTrue(shown() instanceof AntiTheftFragment);
            assertEquals(app.getString(R.string.antitheft_wrong_password), ShadowToast.getTextOfLatestToast());
            type(R.id.antitheft_password, "secret12");
            click(R.id.btnPasswordOk);
            assertTrue(shown() instanceof AntiTheftHomeFragment);
            assertEquals("AntiTheftActivity", shown().getTag());
        } finally {
            logoTask.countDown();
        }
    }

    @Test
    public void setupRegistersWithServerAndRefusalLeavesAntiTheftOff() throws Exception {
        // The stub records each request in calls(), so the test can check both that nothing was
        // sent and what was sent.
        VendorServer server = VendorServer.start();
        try {
            prefs.setString(app, "vendor_server_url", server.baseUrl());
            openSection();
            click(R.id.at_configure);
            assertTrue(shown() instanceof AntiTheftSetupFragment);
            type(R.id.edt_email, "Owner@Example.com");
            type(R.id.edtPassword, "secret12");
            type(R.id.edtRePassword, "secret13");
            type(R.id.edtPhoneNumber, "5551234567");
            // The confirmation differs from the password, so the test expects the mismatch toast
            // and no request at all.
            click(R.id.btnPasswordOk);
            assertEquals(app.getString(R.string.Passwords_Not_Match), ShadowToast.getTextOfLatestToast());
            assertTrue(server.calls().isEmpty());
            type(R.id.edtRePassword, "secret12");
            List<Runnable> background = new ArrayList<>();
            // Capturing AsyncTask work into a list lets the test show that the click returns
            // before any request is made, then run that work itself with runAll.
            ShadowPausedAsyncTask.overrideExecutor(background::add);
            click(R.id.btnPasswordOk);
            // the screen is not held while the server is asked
            assertTrue(server.calls().isEmpty());
            runAll(background);
            // The first recorded call must be AntiTheftWithoutRegistration; only the start of the
            // strEmailID parameter is compared, against a fixed prefix.
            assertEquals("AntiTheftWithoutRegistration", server.calls().get(0).method);
            assertTrue(server.calls().get(0).params.get("strEmailID").startsWith("b3duZXJAZXhhbXBsZS5jb20"));
            // The stub's reply must lead to refusal: the not-configured toast, anti_theft_isactive
            // set to "false", and the password left empty.
            assertEquals(app.getString(R.string.antitheft_not_configured), ShadowToast.getTextOfLatestToast());
            assertEquals("false", pref("anti_theft_isactive"));
            assertEquals("", pref("password"));
            // a server that can't be reached leaves anti-theft off as well
            VendorServer gone = VendorServer.start();
            gone.stop();
            prefs.setString(app, "vendor_server_url", gone.baseUrl());
            // The same click is repeated; the executor is still overridden, so the request runs
            // only inside runAll.
            click(R.id.btnPasswordOk);
            runAll(background);
            assertEquals(app.getString(R.string.antitheft_not_configured), ShadowToast.getTextOfLatestToast());
            assertEquals("false", pref("anti_theft_isactive"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void setupOnceRegisteredActivatesAndSchedulesTheServiceAlarm() throws Exception {
        // With PREF_ANTI_THEFT_SERVER true, the test expects setup to finish within the click,
        // with no server URL set and no captured background work.
        prefs.setBoolean(app, "PREF_ANTI_THEFT_SERVER", true);
        // The SIM serial set here must be saved as sim_number, the stored value that
        // checkSimChange later compares against.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimSerialNumber("8991");
        openSection();
        click(R.id.at_configure);
        type(R.id.edtPassword, "secret12");
        type(R.id.edtRePassword, "secret12");
        type(R.id.edtPhoneNumber, "5551234567");
        click(R.id.btnPasswordOk);
        assertEquals("true", pref("anti_theft_isactive"));
        assertEquals("secret12", pref("password"));
        assertEquals("8991", pref("sim_number"));
        // Any scheduled alarm satisfies this; its time and target are not checked.
        assertNotNull(shadowOf((android.app.AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
        assertTrue(shown() instanceof AntiTheftHomeFragment);
    }

    @Test
    public void remoteLocateShowsTheFixOnAMapOrAsksForLocationSettings() throws Exception {
        openSection();
        click(R.id.at_remote_locate);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // With both providers off, pressing locate must show a dialog and stay on
        // RemoteLocateFragment.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        click(R.id.btnRemoteLocate);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(shown() instanceof RemoteLocateFragment);
        ShadowDialog.getLatestDialog().dismiss();
        // With the network provider on, a dialog appears; after its positive button, the simulated
        // fix at 48.5, 2.25 must replace the screen with a WebViewFragment whose URL contains
        // "48.5,2.25".
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        click(R.id.btnRemoteLocate);
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(48.5);
        fix.setLongitude(2.25);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(fix);
        idle();
        assertTrue(shown() instanceof WebViewFragment);
        assertTrue(((WebViewFragment) shown()).webView.getUrl().contains("48.5,2.25"));
    }

    @Test
    public void lockAndAlarmDemos() throws Exception {
        openSection();
        click(R.id.at_remote_lock);
        click(R.id.at_lock_demo);
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        // The lock demo must start ScreenLockDemo with demotype "lock"; going back then returns to
        // the section before the alarm demo.
        Intent demo = shadowOf(host).getNextStartedActivity();
        assertEquals(ScreenLockDemo.class.getName(), demo.getComponent().getClassName());
        assertEquals("lock", demo.getStringExtra("demotype"));
        host.onBackPressed();
        idle();
        // Every data source reports a 1000 ms duration with no preparation delay, so the shadow
        // MediaPlayer can prepare and start playing.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        click(R.id.at_remote_alarm);
        click(R.id.at_alarm_demo);
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        RemoteAlarmFragment alarm = (RemoteAlarmFragment) shown();
        assertTrue(alarm.mediaPlayer.isPlaying());
        // Advancing the looper clock one second past DEMO_MILLIS lets the demo's delayed stop run;
        // the player must then have stopped.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(StartAlarmDemoDialogListener.DEMO_MILLIS + 1000));
        assertFalse(alarm.mediaPlayer.isPlaying());
    }

    @Test
    public void remoteLockHoldsUntilTheAntiTheftPasswordIsEntered() {
        prefs.setString(app, "password", "secret12");
        prefs.setBoolean(app, "PREF_PLAY_ALARM", true);
        // Lock is called directly with the application; it must set phone_lock and start
        // LockPhoneScreenService.
        AlarmSmsHelper.Lock(app);
        assertTrue(prefs.getBoolean2(app, "phone_lock", false));
        assertEquals(LockPhoneScreenService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        // startCommand passes flags 0 and start id 1; the service must then have created lockView.
        LockPhoneScreenService service = Robolectric.buildService(LockPhoneScreenService.class).create().startCommand(0, 1).get();
        assertNotNull(service.lockView);
        // A wrong entry returns false and leaves phone_lock set; the stored password returns true
        // and clears both phone_lock and PREF_PLAY_ALARM.
        assertFalse(service.unlock("nope"));
        assertTrue(prefs.getBoolean2(app, "phone_lock", false));
        assertTrue(service.unlock("secret12"));
        assertFalse(prefs.getBoolean2(app, "phone_lock", false));
        assertFalse(prefs.getBoolean2(app, "PREF_PLAY_ALARM", false));
    }

    @Test
    public void locationUploadReachesTheVendorServer() throws Exception {
        VendorServer server = VendorServer.start();
        try {
            prefs.setString(app, "vendor_server_url", server.baseUrl());
            Location fix = new Location("gps");
            fix.setLatitude(12.5);
            fix.setLongitude(77.25);
            // onLocation is called directly with a fix, bypassing LocationManager; the coordinates
            // must reach the stub and also be kept in AlarmSmsHelper.lastLatitude.
            new LocationUpdateSender("machine-1", app).onLocation(fix);
            assertEquals("12.5", server.lastLatitude());
            assertEquals("77.25", server.lastLongitude());
            // A delta of 0 demands exactly 12.5, which a double represents without rounding.
            assertEquals(12.5, AlarmSmsHelper.lastLatitude, 0);
        } finally {
            server.stop();
        }
    }

    @Test
    public void simChangeIsTextedToTheReportingNumberOnce() {
        // Stored serial 1111 against current 2222 counts as a change: one SMS goes to
        // PREF_REPORTING_NUMBER and the stored serial is replaced, so an immediate second check
        // returns false.
        prefs.setString(app, "anti_theft_isactive", "true");
        prefs.setString(app, "anti_theft_report_sim_change", "true");
        prefs.setString(app, "sim_number", "1111");
        prefs.setString(app, "PREF_REPORTING_NUMBER", "5551234567");
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimSerialNumber("2222");
        assertTrue(AlarmSmsHelper.checkSimChange(app));
        assertEquals("5551234567", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
        assertEquals("2222", pref("sim_number"));
        assertFalse(AlarmSmsHelper.checkSimChange(app));
        // With reporting switched off, even a new serial (3333) must give false.
        prefs.setString(app, "anti_theft_report_sim_change", "false");
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimSerialNumber("3333");
        assertFalse(AlarmSmsHelper.checkSimChange(app));
    }

    @Test
    public void changePasswordNeedsTheOldOne() throws Exception {
        prefs.setString(app, "password", "secret12");
        AntiTheftPrefActivity settings = Robolectric.buildActivity(AntiTheftPrefActivity.class).setup().get();
        // The click listener is called directly with a null preference; it must start the detail
        // activity that hosts PasswordFragment.
        settings.getPreferenceScreen().findPreference("at_change_password").getOnPreferenceClickListener()
                .onPreferenceClick(null);
        Intent next = shadowOf(settings).getNextStartedActivity();
        AntiTheftDetailedActivity detail = Robolectric.buildActivity(AntiTheftDetailedActivity.class, next).setup().get();
        idle();
        PasswordFragment fragment = (PasswordFragment) detail.getSupportFragmentManager()
                .findFragmentById(R.id.detail_fragment_container);
        // The old password is wrong, so the stored value must stay secret12 even though the new
        // and confirm fields agree.
        fragment.oldPasswordField.setText("wrong123");
        fragment.newPasswordField.setText("newpass99");
        fragment.confirmPasswordField.setText("newpass99");
        fragment.getView().findViewById(R.id.btnPasswordOk).performClick();
        idle();
        assertEquals("secret12", pref("password"));
        // Only the old field changes here; the new and confirm fields still hold newpass99.
        fragment.oldPasswordField.setText("secret12");
        fragment.getView().findViewById(R.id.btnPasswordOk).performClick();
        idle();
        assertEquals("newpass99", pref("password"));
    }

    @Test
    public void simChangeReportingCanBeSwitchedOffInSettings() {
        prefs.setString(app, "anti_theft_report_sim_change", "true");
        AntiTheftPrefActivity settings = Robolectric.buildActivity(AntiTheftPrefActivity.class).setup().get();
        assertTrue(settings.simChangePreference.isChecked());
        // The change is fed straight to the listener; the confirmation dialog's positive button is
        // what must uncheck the box and store "false".
        settings.simChangePreference.getOnPreferenceChangeListener().onPreferenceChange(settings.simChangePreference, false);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(settings.simChangePreference.isChecked());
        assertEquals("false", pref("anti_theft_report_sim_change"));
    }

    @Test
    public void passwordTaskServesBothCallbackShapes() throws Exception {
        // Index 0 records onTaskDone and index 1 onTaskCancelled; across the two tasks both must
        // have fired.
        final boolean[] seen = new boolean[2];
        AsyncPasswordTask.AsyncTaskCallback backup = new AsyncPasswordTask.AsyncTaskCallback() {
            @Override
            public void onTaskDone(boolean result) {
                seen[0] = true;
            }

            @Override
            public void onTaskCancelled() {
                seen[1] = true;
            }
        };
        // One task gets equal passwords and one different; together they must reach both
        // callbacks, though which task hit which is not checked.
        new AsyncPasswordTask(backup, "pw", "pw").execute(new String[0]);
        new AsyncPasswordTask(backup, "pw", "other").execute(new String[0]);
        idle();
        assertTrue(seen[0] && seen[1]);
    }
}
