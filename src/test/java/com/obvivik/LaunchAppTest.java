/*
 * Runs the app's launcher entry and its main screen against a local vendor server, whose base URL
 * is written to preferences before each test and which is stopped after each test. Both tests
 * build an activity, wait on the main looper with idleUntil or idleFor, then print the visible
 * view tree with dump and write PNGs with screenshot. The launch test expects the first-run terms
 * dialog and then the activation form. The main-screen test first seeds the preferences of a user
 * past the licence gate.
 */
package com.obvivik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.maxtotalsecurity.R;
import com.obvivik.stub.VendorServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Properties;
import java.util.function.BooleanSupplier;

/**
 * Starts the app the way a launcher would (MAIN/LAUNCHER from the packaged manifest), prints what
 * the screen shows and writes PNG screenshots to <build dir>/screenshots/. Also shows the main
 * screen of a user past the licence gate, with its drawer open.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchAppTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private VendorServer server;

    @Before
    public void pointAtVendorServer() throws Exception {
        // The URL must be in vendor_server_url before any activity is built, because both tests
        // build theirs after this method.
        server = VendorServer.start();
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("vendor_server_url", server.baseUrl()).commit();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void launchAsALauncherWould() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launch, 0);
        // The packaged manifest must declare exactly one MAIN/LAUNCHER activity, and that class is
        // then built by reflection with the same intent.
        assertEquals("one launcher activity", 1, found.size());
        String name = found.get(0).activityInfo.name;
        System.out.println("Launcher activity: " + name);
        launch.setClassName(app, name);
        @SuppressWarnings("unchecked")
        Activity activity = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(name), launch).setup().get();
        // the screen's start task may queue behind an earlier screen's AsyncTask
        idleUntil(() -> ShadowDialog.getLatestDialog() != null, 15000);

        View root = activity.getWindow().getDecorView();
        System.out.println("Screen " + root.getWidth() + "x" + root.getHeight() + " shows:");
        dump(root, "  ");
        // The screenshot is taken at the decor's current layout size and must not be empty.
        assertTrue(screenshot(root, "launch").length() > 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The terms dialog is expected to be showing over the launch screen.
        assertTrue("the first-run terms show", dialog != null && dialog.isShowing());
        View decor = dialog.getWindow().getDecorView();
        // the host does not lay the dialog's window out for drawing: lay it out at the screen's size
        decor.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.AT_MOST));
        // The width is fixed to the screen's and the height is capped by it, then the decor is
        // laid out at its measured size so screenshot gets a non-zero bitmap.
        decor.layout(0, 0, decor.getMeasuredWidth(), decor.getMeasuredHeight());
        System.out.println("Dialog over it shows:");
        dump(decor, "  ");
        screenshot(decor, "launch_dialog");

        // what a new user sees next: the activation form, once the terms are accepted
        decor.findViewById(R.id.terms_accept).performClick();
        // Waits up to 15 s for activation_form to become visible.
        idleUntil(() -> activity.findViewById(R.id.activation_form).getVisibility() == View.VISIBLE, 15000);
        System.out.println("After accepting the terms the screen shows:");
        dump(root, "  ");
        screenshot(root, "launch_form");
    }

    @Test
    public void mainScreenOfAGatedUser() throws Exception {
        // Seeds a registered user who accepted the terms, has 300 days remaining and has the
        // first-time privacy policy turned off.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("tnc_accepted", true)
                .putBoolean("PREF_ANTIVIRUS_PLIMUS", true).putInt("requestStatus", 1 /* VALID */)
                .putInt("remainingDays", 300).putString("registrationKey", "KEY-1234")
                .putBoolean("privacy_policy_first_time", false).commit();
        // The permissions and overlay drawing are granted before setup runs onCreate through
        // onResume.
        shadowOf(app).grantPermissions(Manifest.permission.READ_SMS, Manifest.permission.READ_PHONE_STATE);
        ShadowSettings.setCanDrawOverlays(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleFor(500);

        View root = main.getWindow().getDecorView();
        System.out.println("MainActivity shows:");
        dump(root, "  ");
        assertTrue(screenshot(root, "main").length() > 0);
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // Opening without animation makes a single idle enough before the drawer screenshot.
        drawer.openDrawer(GravityCompat.START, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screenshot(root, "main_drawer").length() > 0);
    }

    private static void idleFor(long ms) throws InterruptedException {
        // The condition never holds, so this idles for the full ms.
        idleUntil(() -> false, ms);
    }

    /**
     * Polls on wall-clock time, idling the main looper and then sleeping 20 ms, which gives
     * background threads real time to finish; on timeout it returns silently and leaves failure to
     * the caller's assertions.
     */
    private static void idleUntil(BooleanSupplier done, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Draws the view tree (real rendering in GraphicsMode NATIVE) into <build dir>/screenshots/name.png. */
    private static File screenshot(View root, String name) throws Exception {
        // Bitmap.createBitmap throws for a zero width or height, so root must already be laid out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // the build directory is where the build put the resource apk (test_config.properties)
        Properties config = new Properties();
        // If the properties resource is missing, the stream is null and load throws, which fails
        // the test.
        try (InputStream in = LaunchAppTest.class.getResourceAsStream("/com/android/tools/test_config.properties")) {
            config.load(in);
        }
        File buildDir = new File(config.getProperty("android_resource_apk")).getParentFile();
        File out = new File(buildDir, "screenshots/" + name + ".png");
        // mkdirs creates screenshots/ on first use, and a later run overwrites a file with the
        // same name.
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            // PNG is lossless and ignores the quality of 100; a false result from compress fails
            // the test.
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, os));
        }
        System.out.println("Screenshot: " + out.getAbsolutePath() + " (" + out.length() + " bytes)");
        return out;
    }

    private static void dump(View v, String indent) {
        // Non-visible views are skipped together with their whole subtree.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try {
                line.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (RuntimeException ignored) {
                // ids made at run time have no name
            }
        }
        // Text is quoted after the class name and id only when it is not empty.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            line.append(" \"").append(((TextView) v).getText()).append('"');
        }
        System.out.println(line);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                // Each level of children is indented two more spaces.
                dump(g.getChildAt(i), indent + "  ");
            }
        }
    }
}
