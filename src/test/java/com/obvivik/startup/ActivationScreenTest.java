/*
 * Robolectric tests of ActivationScreen with a local VendorServer stub whose URL is stored in
 * preferences before each test. The tests cover a new user who accepts the terms and is refused a
 * trial, a trial whose granted days have run out, and the promo button when the key field holds a
 * licence key. In every case the main screen must not open. Because the screen does its work
 * asynchronously, waitFor drives the main looper until a condition holds, and assertNoMainScreen
 * checks every activity the screen started.
 */
package com.obvivik.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.maxtotalsecurity.R;
import com.obvivik.MainActivity;
import com.obvivik.activation.ActivationData;
import com.obvivik.stub.VendorServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class ActivationScreenTest {

    private VendorServer server;
    private Context app;
    private SharedPreferences prefs;

    @Before
    public void pointAtVendorServer() throws Exception {
        // The server is started before the activity is built, so the first request already reaches
        // the stub.
        server = VendorServer.start();
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        prefs.edit().putString("vendor_server_url", server.baseUrl()).commit();
    }

    @After
    public void stopVendorServer() {
        server.stop();
    }

    @Test
    public void newUserAcceptsTermsAndRefusedTrialDoesNotOpenMainScreen() throws Exception {
        ActivationScreen screen = Robolectric.buildActivity(ActivationScreen.class).setup().get();
        // The terms dialog appears asynchronously, so the test waits for it before checking it.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog terms = ShadowDialog.getLatestDialog();
        assertTrue(terms.isShowing());
        assertNotNull(terms.findViewById(R.id.terms_accept));

        terms.findViewById(R.id.terms_accept).performClick();
        View form = screen.findViewById(R.id.activation_form);
        waitFor(() -> form.getVisibility() == View.VISIBLE);
        assertFalse(terms.isShowing());
        // Accepting the terms closes the dialog, shows the form and stores tnc_accepted.
        assertTrue(prefs.getBoolean("tnc_accepted", false));

        ((EditText) screen.findViewById(R.id.activation_email)).setText("new.user@example.com");
        screen.findViewById(R.id.activation_submit).performClick();
        TextView status = screen.findViewById(R.id.activation_status);
        // Formatting the refused text with an empty argument and keeping only what comes before
        // '(' lets the check match whatever reason the screen puts into the argument.
        String refused = screen.getString(R.string.activation_refused, "");
        String prefix = refused.substring(0, refused.indexOf('('));
        waitFor(() -> status.getText().toString().startsWith(prefix));

        // The submit asks the server for a trial through its EvaluationDay method.
        assertEquals("EvaluationDay", server.calls().get(0).method);
        assertNoMainScreen(screen);
        assertEquals("new.user@example.com", prefs.getString("email_id", ""));
        assertTrue(ActivationData.load(app).getRequestStatus() != ActivationScreen.RequestStatus.VALID);
        assertFalse(prefs.getBoolean("PREF_ANTIVIRUS_PLIMUS", false));
    }

    @Test
    public void trialWhoseGrantedDaysHavePassedStaysOnActivationScreen() throws Exception {
        // The trial base is ten days in the past but only 5 days were granted, so it ran out 5
        // days ago.
        long tenDaysAgo = System.currentTimeMillis() - 10 * ActivationScreen.DAY_MS;
        prefs.edit().putBoolean("tnc_accepted", true)
                .putInt("requestStatus", ActivationScreen.RequestStatus.TRIAL.ordinal())
                .putBoolean("trialExpired", false)
                .putInt("remainingDays", 5).putInt("remainingDaysOffline", 5)
                .putLong("dateBase", tenDaysAgo).putLong("dateTrialStart", tenDaysAgo)
                // A subscription flag alone, with no purchase behind it, opens nothing either.
                .putBoolean("PREF_ONE_MONTH_SUBSCRIPTION", true)
                .commit();

        ActivationScreen screen = Robolectric.buildActivity(ActivationScreen.class).setup().get();
        View form = screen.findViewById(R.id.activation_form);
        waitFor(() -> form.getVisibility() == View.VISIBLE);
        // The screen clears the subscription flag, and the test waits for that before it reads the
        // status text.
        waitFor(() -> !prefs.getBoolean("PREF_ONE_MONTH_SUBSCRIPTION", true));

        assertEquals(screen.getString(R.string.activation_expired),
                ((TextView) screen.findViewById(R.id.activation_status)).getText().toString());
        assertNoMainScreen(screen);
        assertFalse(screen.isFinishing());
    }

    @Test
    public void promoButtonFirstAsksForACodeInsteadOfSendingTheKeyInTheField() throws Exception {
        prefs.edit().putBoolean("tnc_accepted", true).commit();
        ActivationScreen screen = Robolectric.buildActivity(ActivationScreen.class).setup().get();
        waitFor(() -> screen.findViewById(R.id.activation_form).getVisibility() == View.VISIBLE);
        ((EditText) screen.findViewById(R.id.activation_email)).setText("new.user@example.com");
        screen.findViewById(R.id.activation_have_key).performClick();
        EditText key = screen.findViewById(R.id.activation_key);
        key.setText("LICENCE-KEY-1");

        // The first promo click, with a licence key in the field, clears the field and makes no
        // server call at all.
        screen.findViewById(R.id.activation_promo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", key.getText().toString());
        assertTrue(server.calls().isEmpty());

        key.setText("PROMO-1");
        screen.findViewById(R.id.activation_promo).performClick();
        // After a promo code is entered, the second click sends it as VoucherNo.
        waitFor(() -> !server.calls().isEmpty());
        assertEquals("VoucherStatusWithTimeforPromoKey", server.calls().get(0).method);
        assertEquals("PROMO-1", server.calls().get(0).params.get("VoucherNo"));
    }

    /**
     * Drains every activity the screen started and fails if any of them targets MainActivity.
     * Intents that have no component are skipped.
     */
    private static void assertNoMainScreen(ActivationScreen screen) {
        Intent started;
        while ((started = shadowOf(screen).getNextStartedActivity()) != null) {
            if (started.getComponent() != null
                    && MainActivity.class.getName().equals(started.getComponent().getClassName())) {
                fail("MainActivity was started");
            }
        }
    }

    /**
     * Polls the condition for up to 15 seconds. Between checks it idles the main looper and sleeps
     * 10 ms, so that background threads get time to post their results.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
