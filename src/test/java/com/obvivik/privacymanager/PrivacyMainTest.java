/*
 * Exercises the privacy manager: the scan fragment over fake installed packages, the risk
 * calculator and its stored entries, and the permission list adapter. The scan runs on the
 * fragment's scanner thread, so the test joins that thread and then idles the main looper before
 * reading the views the scan updated.
 */
package com.obvivik.privacymanager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.maxtotalsecurity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PrivacyMainTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Registers a fake package with the shadow PackageManager; its label and requested permissions
     * are what the scan sees.
     */
    private void install(String pkg, String label, String... permissions) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.requestedPermissions = permissions;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void scanScoresAppsAndShowsPermissionsOfTheRiskiest() throws Exception {
        install("com.example.spy", "Spy", "android.permission.READ_SMS", "android.permission.CAMERA",
                "android.permission.INTERNET");
        install("com.example.buzz", "Buzz", "android.permission.VIBRATE");
        install("com.example.plain", "Plain");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PrivacyMain privacy = new PrivacyMain();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, privacy).commitNow();
        // Waits for the scan thread, then runs the main looper tasks it posted, which fill in the
        // views.
        privacy.scanner.join();
        shadowOf(Looper.getMainLooper()).idle();

        View root = privacy.getView();
        assertEquals("3/3", text(root, R.id.pm_progress_text));
        // Spy and Buzz request risky permissions; Plain requests none.
        assertEquals("2 apps with risky permissions", text(root, R.id.pm_status));
        ListView apps = (ListView) root.findViewById(R.id.pm_app_list);
        // The first row holds the riskiest app.
        View top = apps.getAdapter().getView(0, null, apps);
        assertEquals("Spy", text(top, R.id.pm_row_name));
        // critical average 0.8 plus the low INTERNET risk 0.25 / 39
        assertEquals("Critical risk (81%)", text(top, R.id.pm_row_risk));
        // Buzz, with only VIBRATE, comes second.
        assertEquals("Low risk (20%)", text(apps.getAdapter().getView(1, null, apps), R.id.pm_row_risk));

        // Clicking a row shows the details panel with one entry for each permission that app
        // requested.
        apps.performItemClick(top, 0, 0);
        assertEquals(View.VISIBLE, root.findViewById(R.id.pm_details_panel).getVisibility());
        assertEquals("Permissions of Spy", text(root, R.id.pm_details_title));
        assertEquals(3, ((ListView) root.findViewById(R.id.pm_permission_list)).getAdapter().getCount());
    }

    @Test
    public void recordedAppIsNotScoredTwiceAndFirstRiskRowCounts() {
        String[] sms = {"android.permission.READ_SMS"};
        // READ_SMS alone scores 0.9.
        assertEquals(0.9f, RiskScoreCalculator.computeRiskFromDb(sms, app), 0.0001f);
        // saveRiskEntry takes an icon drawable, so a small 4x4 bitmap is wrapped in one.
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888);
        android.graphics.drawable.BitmapDrawable icon = new android.graphics.drawable.BitmapDrawable(app.getResources(), bitmap);
        long id = RiskScoreCalculator.saveRiskEntry(app, "Spy", icon, "com.example.spy", sms, "1 permission");
        // The first entry in an empty table gets id 1.
        assertEquals(1, id);
        // Saving the same package again returns 0 instead of a new id.
        assertEquals(0, RiskScoreCalculator.saveRiskEntry(app, "Spy", icon, "com.example.spy", sms, "1 permission"));
    }

    @Test
    public void permissionRowWithEmptyTextShowsNoOtherPermissionsText() {
        PermissionListAdapter adapter = new PermissionListAdapter(app);
        ArrayList<CharSequence> titles = new ArrayList<>();
        ArrayList<CharSequence> descriptions = new ArrayList<>();
        titles.add("camera");
        descriptions.add("take pictures");
        titles.add("contacts");
        descriptions.add("");
        titles.add(new SpannableString(""));
        descriptions.add("anything");
        // Titles and descriptions are parallel lists, matched by index.
        adapter.setTitles(titles);
        adapter.setDescriptions(descriptions);
        View row = adapter.getView(0, null, null);
        // The adapter capitalizes the first letter of the description.
        assertEquals("Take pictures", text(row, R.id.permission_description));
        // The same row view is reused for each position, so every call must overwrite both texts.
        adapter.getView(1, row, null);
        assertEquals("Contacts", text(row, R.id.permissionstitle));
        // An empty description is replaced by a placeholder text.
        assertEquals("Unknown Permission Description", text(row, R.id.permission_description));
        adapter.getView(2, row, null);
        // An empty title, here a SpannableString, gets its own placeholder.
        assertEquals("Unknown Permission Title", text(row, R.id.permissionstitle));
    }
}
