/*
 * Checks that each premium gate sends an unpaid user to MaxPremiumFeatures and that, once a
 * purchase is recorded, buying on that screen stores the subscription and a gate opens its section
 * instead. The unpaid test calls each listener's onClick directly on an activity that was only
 * constructed, then reads the started intent from the shadow. The purchase test chooses an e-mail
 * from the device accounts, tries a purchase first with nothing recorded and then with one, and
 * starts the main screen from the returned intent against a VendorServer stub.
 */
package com.obvivik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;

import com.maxtotalsecurity.R;
import com.obvivik.gamer.GamingModeClickListener;
import com.obvivik.gamingmode.GamerFragment;
import com.obvivik.inAppbilling.MaxPremiumFeatures;
import com.obvivik.stub.VendorServer;
import com.obvivik.utils.CustomDailog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

/** The premium gates: unpaid they open the premium screen; a purchase lets them through. */
@RunWith(RobolectricTestRunner.class)
public class PremiumGateTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    @After
    public void noPurchases() {
        // Runs after every test, failed ones included, so a purchase added by one test does not
        // reach the next.
        com.android.a.a.a.i.clearPurchases();
    }

    @Test
    public void unpaidGatesOpenPremiumScreen() {
        // get without setup: the activity exists but its lifecycle has not run, which these
        // listeners accept because they are called with a null view.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).get();
        GamerFragment gamer = new GamerFragment();
        // The fragment is never attached, so its context is set by hand.
        gamer.context = main;
        View.OnClickListener[] gates = {new GamingModeClickListener(gamer),
                new PremiumGateSection1Listener(main), new PremiumGateSection2Listener(main),
                new SecondaryPremiumGateListener(main), new SecondaryScanGateListener(main),
                new PremiumUpgradeListener(main, new Dialog(app))};
        for (View.OnClickListener gate : gates) {
            gate.onClick(null);
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(gate.getClass().getSimpleName(), MaxPremiumFeatures.class.getName(),
                    next.getComponent().getClassName());
        }
        // The dialog's static entry point must also lead to the premium screen.
        CustomDailog.displayDialog(main);
        assertEquals(MaxPremiumFeatures.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void purchaseSetsSubscriptionAndGatePasses() throws Exception {
        MaxPremiumFeatures premium = Robolectric.buildActivity(MaxPremiumFeatures.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // the e-mail comes from the device's accounts
        shadowOf(AccountManager.get(app)).addAccount(new Account("buyer@example.com", "com.google"));
        premium.findViewById(R.id.premium_choose_email).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_Ok).performClick();
        assertEquals("buyer@example.com",
                ((EditText) premium.findViewById(R.id.premium_email)).getText().toString());
        // unpaid: the purchase flow is refused and nothing changes
        premium.findViewById(R.id.premium_buy_yearly).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(prefs.getBoolean("PREF_ONE_YEAR_SUBSCRIPTION", false));
        assertNull(shadowOf(premium).getNextStartedActivity());

        // With one_month_subscription recorded, the monthly purchase stores
        // PREF_ONE_MONTH_SUBSCRIPTION and returns to MainActivity.
        com.android.a.a.a.i.addPurchase("one_month_subscription");
        premium.findViewById(R.id.premium_buy_monthly).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(prefs.getBoolean("PREF_ONE_MONTH_SUBSCRIPTION", false));
        Intent next = shadowOf(premium).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        VendorServer server = VendorServer.start();
        try {
            prefs.edit().putString("vendor_server_url", server.baseUrl()).putBoolean("tnc_accepted", true).commit();
            shadowOf(app).grantPermissions(Manifest.permission.READ_SMS, Manifest.permission.READ_PHONE_STATE);
            ShadowSettings.setCanDrawOverlays(true);
            // The main screen is started with the intent the premium screen returned, after the
            // server, terms and permissions it needs are in place.
            MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            // Drains every intent already queued so the next read is the gate's own.
            while (shadowOf(main).getNextStartedActivity() != null) {
                // the screens the main screen opened itself
            }
            // With the subscription stored, the gate opens section index 1 instead of the premium
            // screen.
            new PremiumGateSection1Listener(main).onClick(null);
            Intent opened = shadowOf(main).getNextStartedActivity();
            assertEquals(MainDetailedActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals(1, opened.getIntExtra("index", -1));
        } finally {
            server.stop();
        }
    }
}
