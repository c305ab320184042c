/*
 * Feeds addresses to MaxSecureInternetProtection as a url extra and inspects the next activity it
 * starts. A host in the bundled website database, or a subdomain of one, leads to webVirusDialog
 * carrying the address as link, while unlisted hosts and unparsable text start nothing. The first
 * test also covers the dialog text and the navigate button. The last shows that with
 * internetblocking false the service checks nothing and does not mark itself running.
 */
package com.obvivik.internetprotection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.maxtotalsecurity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Visited addresses are checked against the bundled website database (assets/website_database). */
@RunWith(RobolectricTestRunner.class)
public class InternetProtectionTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Creates the service and starts it once with the url intent, then returns the next activity
     * the application started, or null if none was.
     */
    private Intent visit(String url) {
        Robolectric.buildService(MaxSecureInternetProtection.class,
                new Intent(app, MaxSecureInternetProtection.class).putExtra("url", url)).create().startCommand(0, 1);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void listedSiteRaisesWarningAndNavigateLeadsAway() {
        Intent warning = visit("https://www.malware-download.example/free.apk");
        assertTrue(MaxSecureInternetProtection.isRunning);
        // The warning must target webVirusDialog and pass the visited address unchanged as link.
        assertEquals(webVirusDialog.class.getName(), warning.getComponent().getClassName());
        assertEquals("https://www.malware-download.example/free.apk", warning.getStringExtra("link"));

        webVirusDialog activity = Robolectric.buildActivity(webVirusDialog.class, warning).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog text must name the listed host found in the address.
        assertTrue(((TextView) dialog.findViewById(R.id.txtvirusfound)).getText().toString().contains("malware-download.example"));
        dialog.findViewById(R.id.btnnavigate).performClick();
        // Navigate opens a fixed web page in place of the flagged one and finishes the activity.
        assertEquals("http://www.google.com", shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void subDomainsAreListedButOtherSitesAreNot() {
        // A bare host gets an http scheme prefixed in the link. bank-login.example ends the listed
        // host's name but is not matched, so a plain string suffix is not enough. hostOf
        // lowercases and drops the scheme, www, port and path.
        assertEquals("http://login.phishing-bank-login.example", visit("login.phishing-bank-login.example").getStringExtra("link"));
        assertNull(visit("https://bank-login.example/"));
        assertNull(visit("not a url"));
        assertEquals("phishing-bank-login.example", MaxSecureInternetProtection.hostOf("HTTP://WWW.Phishing-Bank-Login.example:8080/a"));
    }

    @Test
    public void switchedOffProtectionChecksNothing() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("internetblocking", false).commit();
        assertNull(visit("https://www.malware-download.example/"));
        // isRunning is static, so this test expects the switched-off start to leave it false.
        assertFalse(MaxSecureInternetProtection.isRunning);
    }
}
