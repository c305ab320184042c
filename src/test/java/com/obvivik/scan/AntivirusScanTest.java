/*
 * Tests the antivirus screens end to end under Robolectric: the home fragment, a quick scan in
 * ProgressFragment, deleting or keeping found threats, and stopping a scan with back. It also
 * covers the quick scan and boost screen and the fallback when the signature database update
 * failed. Scans run on worker threads that post to the main looper, so tests wait with
 * ScanTestSupport.waitFor, which idles the looper until a condition holds. Each test starts from a
 * freshly reset signature table and a new home fragment.
 */
package com.obvivik.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.maxtotalsecurity.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class AntivirusScanTest {

    AppCompatActivity activity;
    AntivirusFragment home;

    @Before
    public void openHome() {
        // Empties the signature table so the bundled signatures are installed again on the next
        // open, because the database connection outlives single tests.
        ScanTestSupport.resetSignatures();
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        home = new AntivirusFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
    }

    /**
     * Clicks quick scan, runs the posted UI work, and returns the progress screen added under the
     * tag MaxScanOption.
     */
    ProgressFragment startQuickScan() {
        home.getView().findViewById(R.id.av_quick_scan).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment f = activity.getSupportFragmentManager().findFragmentByTag("MaxScanOption");
        assertNotNull(f);
        return (ProgressFragment) f;
    }

    @Test
    public void homeShowsBundledDatabase() {
        String status = ((TextView) home.getView().findViewById(R.id.av_db_status)).getText().toString();
        // The bundled database holds four signatures.
        assertTrue(status, status.contains("4 signatures"));
    }

    @Test
    public void quickScanFindsAndRemovesInfectedFile() throws Exception {
        final File bad = ScanTestSupport.infectedFile("Download/bad.bin");
        ScanTestSupport.writeFile("Download/good.txt", "clean".getBytes());
        final ProgressFragment scan = startQuickScan();
        // Waits for state 8, where the scan shows its report.
        ScanTestSupport.waitFor(() -> scan.scanState == 8);
        assertTrue(scan.scanCompleted);
        // The default is true, so the check fails unless the scan wrote false when it ended.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity)
                .getBoolean("PREFS_CURRENT_SCAN_RUNNING", true));
        // Only bad.bin matches; good.txt holds no signature.
        assertEquals(1, scan.adapter.getCount());
        ScanItem item = scan.adapter.items.get(0);
        assertEquals(ScanTestSupport.HEX_THREAT, item.getName());
        // The item name is the threat name and the label is the file path.
        assertEquals(bad.getAbsolutePath(), item.label);
        assertEquals(View.VISIBLE, scan.deleteButton.getVisibility());
        scan.deleteButton.performClick();
        // Delete removes checked threats from disk and from the list.
        assertFalse(bad.exists());
        assertEquals(0, scan.adapter.getCount());
    }

    @Test
    public void uncheckedThreatIsKept() throws Exception {
        File bad = ScanTestSupport.infectedFile("keep.bin");
        final ProgressFragment scan = startQuickScan();
        ScanTestSupport.waitFor(() -> scan.scanState == 8);
        // Calls the check listener for item 0 directly with false, as unchecking its box would, so
        // delete leaves that item alone.
        new ItemCheckListener(scan.adapter, 0).onCheckedChanged(new android.widget.CheckBox(activity), false);
        scan.deleteButton.performClick();
        assertTrue(bad.exists());
    }

    @Test
    public void backDuringScanAsksAndStops() throws Exception {
        home.getView().findViewById(R.id.av_quick_scan).performClick();
        // run queued UI tasks one by one until the scan has started, before workers report back
        ProgressFragment started = null;
        // Runs at most 20 main looper tasks one at a time and stops once the progress screen
        // exists and its task has started, so back is pressed while the scan is still running.
        for (int i = 0; i < 20 && (started == null || !started.scanTask.started); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            started = (ProgressFragment) activity.getSupportFragmentManager().findFragmentByTag("MaxScanOption");
        }
        final ProgressFragment scan = started;
        // The scan is caught in state 1.
        assertEquals(1, scan.scanState);
        // Back asks for confirmation; the positive button stops the scan.
        scan.onBackPressedCallback();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(scan.scanTask.stopped);
        // Workers may have reached different points when stopped, so any of these states is
        // accepted.
        assertTrue(scan.scanState == 2 || scan.scanState == 3 || scan.scanState == 4 || scan.scanState == 8);
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity)
                .getBoolean("PREFS_CURRENT_SCAN_RUNNING", true));
        // a stopped scan still ends on the report
        ScanTestSupport.waitFor(() -> scan.scanState == 8);
        // The report lists every threat found before the stop, and the summary counts scanned
        // items and threats.
        assertEquals(scan.found.size(), scan.adapter.getCount());
        assertEquals(activity.getString(R.string.scan_summary, scan.itemCount, scan.found.size()),
                scan.countText.getText().toString());
    }

    @Test
    public void quickBoostScansInstalledApps() throws Exception {
        android.content.pm.PackageInfo bad = new android.content.pm.PackageInfo();
        // A package whose name matches the bundled package signature.
        bad.packageName = "com.example.harmless.testthreat";
        bad.applicationInfo = new android.content.pm.ApplicationInfo();
        bad.applicationInfo.packageName = bad.packageName;
        shadowOf(activity.getPackageManager()).installPackage(bad);
        final Quick_Scan_and_Boost boost = new Quick_Scan_and_Boost();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, boost, "quickboost").commitNow();
        // Waits for the quick boost screen to reach state 2, when its result texts are set.
        ScanTestSupport.waitFor(() -> boost.state == 2);
        assertTrue(boost.resultText.getText().toString().contains("Test.Obvivik.PkgSample"));
        assertEquals(activity.getString(R.string.scan_threats_found), boost.statusText.getText().toString());
    }

    @Test
    public void failedDatabaseUpdateOffersUpdateInsteadOfScan() {
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putBoolean("PREF_DB_UPDATED_SUCCESSFULLY", false).commit();
        home.getView().findViewById(R.id.av_full_scan).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With the update flag false, full scan opens no scan screen and shows a dialog instead.
        assertEquals(null, activity.getSupportFragmentManager().findFragmentByTag("MaxScanOption"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog's positive button starts the update service with startUpdate set to DBUPDATE.
        assertEquals("DBUPDATE", shadowOf(activity).getNextStartedService().getStringExtra("startUpdate"));
    }
}
