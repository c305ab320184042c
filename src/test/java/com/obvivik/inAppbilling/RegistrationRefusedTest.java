/*
 * Checks that MaxRegistrationActivity and PromoCodeActivity handle a refusal from the
 * VendorServer, whose base URL is written under vendor_server_url before each test. The licence
 * test first shows that a missing e-mail stops the request before anything is sent. It then shows
 * that a filled form sends VoucherStatusWithTime with the key and displays the INVALID reason
 * without setting PREF_ANTIVIRUS_PLIMUS. The promo test expects VoucherStatusWithTimeforPromoKey,
 * a refusal toast, a cleared code field and no subscription flag. waitFor gives the network work
 * time to finish.
 */
package com.obvivik.inAppbilling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.TextView;

import com.maxtotalsecurity.R;
import com.obvivik.startup.PromoCodeActivity;
import com.obvivik.stub.VendorServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** Licence key and promo code against the vendor server, which refuses them. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationRefusedTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    private VendorServer server;

    @Before
    public void pointAtVendorServer() throws Exception {
        server = VendorServer.start();
        // commit stores the URL synchronously, before either screen is built and reads it.
        prefs.edit().putString("vendor_server_url", server.baseUrl()).commit();
    }

    @After
    public void stopVendorServer() {
        server.stop();
    }

    /**
     * Up to 200 rounds of 50 ms, about ten seconds. Each round sleeps first so the background
     * request can progress, then idles the main looper so posted UI updates run. The final assert
     * fails the test on timeout.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void licenceKeyRefusalIsShown() throws Exception {
        MaxRegistrationActivity screen = Robolectric.buildActivity(MaxRegistrationActivity.class).setup().get();
        TextView status = screen.findViewById(R.id.registration_status);
        // no e-mail: nothing is sent
        ((EditText) screen.findViewById(R.id.registration_key)).setText("KEY-0001");
        screen.findViewById(R.id.registration_submit).performClick();
        assertEquals(screen.getString(R.string.registration_missing), status.getText().toString());
        // An empty call list proves the missing field was caught before any request was made.
        assertTrue(server.calls().isEmpty());

        ((EditText) screen.findViewById(R.id.registration_email)).setText("buyer@example.com");
        screen.findViewById(R.id.registration_submit).performClick();
        // The expected text is registration_refused formatted with the server's status INVALID, so
        // the wait ends only once the reply has been shown.
        String refused = screen.getString(R.string.registration_refused, "INVALID");
        waitFor(() -> refused.equals(status.getText().toString()));
        assertEquals("VoucherStatusWithTime", server.calls().get(0).method);
        assertEquals("KEY-0001", server.calls().get(0).params.get("VoucherNo"));
        // A refusal must neither set the registration flag nor close the screen.
        assertFalse(prefs.getBoolean("PREF_ANTIVIRUS_PLIMUS", false));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void promoCodeRefusalClearsTheCode() throws Exception {
        PromoCodeActivity screen = Robolectric.buildActivity(PromoCodeActivity.class).setup().get();
        EditText code = screen.findViewById(R.id.promo_code_input);
        code.setText("PROMO-42");
        screen.findViewById(R.id.promo_validate).performClick();
        // The cleared field marks that the reply has been handled, and the toast and flag checks
        // after it rely on this wait.
        waitFor(() -> code.getText().length() == 0);
        assertEquals("VoucherStatusWithTimeforPromoKey", server.calls().get(0).method);
        assertEquals(screen.getString(R.string.promo_refused), ShadowToast.getTextOfLatestToast());
        // Neither subscription flag may be set by a refused code.
        assertFalse(prefs.getBoolean("PREF_ONE_MONTH_SUBSCRIPTION", false));
        assertFalse(prefs.getBoolean("PREF_ANTIVIRUS_GOOGLE_WITHKEY", false));
    }
}
