/*
 * Robolectric tests of web protection: the toggle opening SetupActivity until overlay drawing and
 * accessibility are both allowed, the blocked-site list's cleaning and rejecting of entries,
 * WebProtectionService matching a browser address against that list and showing then closing its
 * overlay, and the setup wizard's two steps with their request codes. Each test sets overlay
 * permission through ShadowSettings and accessibility through the secure settings before the code
 * under test reads them.
 */
package com.obvivik.webprotection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.maxtotalsecurity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WebProtectionTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Turns accessibility on and lists this app's WebProtectionService as an enabled service,
     * written as package name, slash, class name.
     */
    private void enableAccessibility() {
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                app.getPackageName() + "/" + WebProtectionService.class.getName());
    }

    /**
     * Adds a site through the list's dialog; the dialog must close after OK even when the entry is
     * refused, as the duplicate and two-word calls below show.
     */
    private static void addWebsite(Activity activity, String text) {
        activity.findViewById(R.id.safe_browser_add).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.add_website_input)).setText(text);
        dialog.findViewById(R.id.add_website_ok).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void toggleOpensTheSetupStepsUntilOverlayAndAccessibilityAreAllowed() {
        WebProtectionActivity activity = Robolectric.buildActivity(WebProtectionActivity.class).setup().get();
        Switch toggle = activity.findViewById(R.id.webprot_toggle);
        enableAccessibility();
        // Accessibility is on but overlays are denied, so only the overlay step is missing.
        ShadowSettings.setCanDrawOverlays(false);
        toggle.performClick();
        assertFalse(toggle.isChecked());
        // A refused toggle stays unchecked and starts SetupActivity instead.
        assertEquals(SetupActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        ShadowSettings.setCanDrawOverlays(true);
        toggle.performClick();
        assertTrue(toggle.isChecked());
        assertEquals(activity.getString(R.string.webprot_status_on),
                ((TextView) activity.findViewById(R.id.webprot_status)).getText().toString());
    }

    @Test
    public void listedWebsiteIsCoveredByOverlayUntilClosed() {
        WebProtectionActivity activity = Robolectric.buildActivity(WebProtectionActivity.class).setup().get();
        // Runs the posted fragment transaction so that SafeBrowser's views exist before they are
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // The scheme, the www prefix, the path and the capitals are dropped, so this is stored as
        // casino-site.example.
        addWebsite(activity, "https://www.Casino-Site.example/play");
        assertEquals(activity.getString(R.string.website_added), ShadowToast.getTextOfLatestToast());
        // After the same cleaning this matches the first entry, so it is refused as already
        // present.
        addWebsite(activity, "casino-site.example");
        assertEquals(activity.getString(R.string.website_already_present), ShadowToast.getTextOfLatestToast());
        addWebsite(activity, "two words");
        assertEquals(activity.getString(R.string.enter_websites), ShadowToast.getTextOfLatestToast());
        ListView list = activity.findViewById(R.id.safe_browser_list);
        // Only the first entry is kept: one row, holding the cleaned host.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("casino-site.example", list.getAdapter().getItem(0));

        enableAccessibility();
        activity.findViewById(R.id.webprot_start).performClick();
        ShadowSettings.setCanDrawOverlays(true);
        WebProtectionService service = Robolectric.buildService(WebProtectionService.class).create().get();
        AccessibilityNodeInfo urlBar = AccessibilityNodeInfo.obtain();
        urlBar.setViewIdResourceName("com.android.chrome:id/url_bar");
        urlBar.setText("other-site.example/news");
        // findUrl takes the text of the node whose view id is the browser's address bar.
        assertEquals("other-site.example/news", WebProtectionService.findUrl(urlBar));
        assertFalse(service.checkUrl("other-site.example/news"));
        // A subdomain of a listed host counts as a match and opens the overlay.
        assertTrue(service.checkUrl("https://poker.casino-site.example/"));
        assertNotNull(service.overlayView);
        // The overlay's close button removes the overlay and clears the field.
        service.overlayView.findViewById(R.id.webprot_overlay_close).performClick();
        assertNull(service.overlayView);
    }

    @Test
    public void setupWizardAsksForOverlayThenAccessibility() {
        ShadowSettings.setCanDrawOverlays(false);
        SetupActivity activity = Robolectric.buildActivity(SetupActivity.class).setup().get();
        // The accessibility step stays disabled until the overlay step is done.
        assertFalse(activity.findViewById(R.id.webprot_setup_accessibility).isEnabled());
        activity.findViewById(R.id.webprot_setup_overlay).performClick();
        ShadowActivity.IntentForResult overlay = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(101, overlay.requestCode);
        // The overlay request uses code 101 and points at this app's package.
        assertEquals("package:" + app.getPackageName(), overlay.intent.getDataString());

        ShadowSettings.setCanDrawOverlays(true);
        // On return, showSteps sees the overlay allowed and enables the accessibility button.
        shadowOf(activity).receiveResult(overlay.intent, Activity.RESULT_OK, null);
        activity.findViewById(R.id.webprot_setup_accessibility).performClick();
        ShadowActivity.IntentForResult accessibility = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(171, accessibility.requestCode);
        enableAccessibility();
        // Both steps are now done, so the wizard starts WebProtectionActivity and finishes.
        shadowOf(activity).receiveResult(accessibility.intent, Activity.RESULT_OK, null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebProtectionActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
