/*
 * Tests of the virus database update against a local VendorServer stub. Before each test the
 * stub's URL is stored under "vendor_server_url", and after each test the stub is stopped. The
 * tests cover the update service, the update dialog on the main screen that schedules a job, the
 * first update after the licence gate, and a server that cannot be reached. Each test checks its
 * result through signature, which reads one name from virusTable.
 */
package com.obvivik.scan.realtimescan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;

import com.maxtotalsecurity.R;
import com.obvivik.MainActivity;
import com.obvivik.database.VirusDatabase;
import com.obvivik.scan.ScanTestSupport;
import com.obvivik.stub.VendorServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VirusDatabaseUpdateTest {

    /**
     * Set to null by the test that stops the server early, so that stopServer skips it.
     */
    VendorServer server;
    Application app;
    SharedPreferences pref;

    @Before
    public void startServer() throws Exception {
        ScanTestSupport.resetSignatures();
        server = VendorServer.start();
        app = RuntimeEnvironment.getApplication();
        pref = PreferenceManager.getDefaultSharedPreferences(app);
        pref.edit().putString("vendor_server_url", server.baseUrl()).commit();
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Returns the Name stored for one ID, or null when no row matches, as for ID 1 once the server
     * has removed it. The cursor is closed in finally, so it is released even if the read throws.
     */
    String signature(int id) {
        Cursor c = VirusDatabase.getInstance(app).openDatabase()
                .rawQuery("SELECT Name FROM virusTable WHERE ID = ?", new String[]{String.valueOf(id)});
        try {
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            c.close();
        }
    }

    @Test
    public void updateServiceAppliesNewerDatabase() throws Exception {
        assertEquals("Test.Obvivik.HexSample", signature(1));
        // The server now reports version 2, with ID 10 added and ID 1 removed. The local database
        // starts at version 1, as the ServerVersion parameter checked below shows.
        server.setServerVersion("2");
        server.addVirus("10", "Test.Obvivik.NewPkg", "PKG", "com.example.newthreat");
        server.removeVirus("1");
        final UpdateVirusDatabaseService service = Robolectric.buildService(UpdateVirusDatabaseService.class,
                new Intent().putExtra("startUpdate", "DBUPDATE")).create().startCommand(0, 1).get();
        // Joining the worker ensures the database and preferences are written before the asserts
        // run. The toast is posted to the main looper, so it needs waitFor.
        service.worker.join();
        ScanTestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(app.getString(R.string.Database_Updated), ShadowToast.getTextOfLatestToast());
        assertEquals("Test.Obvivik.NewPkg", signature(10));
        assertEquals(null, signature(1));
        assertEquals("2", pref.getString("dBVersion", null));
        assertTrue(pref.getBoolean("PREF_DB_UPDATED_SUCCESSFULLY", false));
        assertFalse(pref.getBoolean("PREF_IS_DATABASE_UPDATING", true));
        // The first call carries the local version "1", and the server compares it with its own
        // version.
        assertEquals("1", server.calls().get(0).params.get("ServerVersion"));
        // the same version again: nothing to apply
        assertEquals(VirusDatabaseUpdater.LATEST, VirusDatabaseUpdater.update(app));
    }

    /** The main screen of a user past the licence gate. */
    MainActivity gatedMainScreen() {
        // These preferences get a user past the terms and licence checks, so that MainActivity
        // opens its main screen.
        pref.edit().putBoolean("tnc_accepted", true).putBoolean("PREF_ANTIVIRUS_PLIMUS", true)
                .putInt("requestStatus", 1 /* VALID */).putInt("remainingDays", 300)
                .putString("registrationKey", "KEY-1234").commit();
        shadowOf(app).grantPermissions(Manifest.permission.READ_SMS, Manifest.permission.READ_PHONE_STATE);
        ShadowSettings.setCanDrawOverlays(true);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void eachUpdateAskedFromTheMainScreenFetchesTheNewerDatabase() {
        MainActivity main = gatedMainScreen();
        JobScheduler scheduler = app.getSystemService(JobScheduler.class);
        // The loop runs twice. "1" + version is string concatenation, so version 2 adds ID "12"
        // and version 3 adds ID "13", and these match signature(10 + version).
        for (int version = 2; version <= 3; version++) {
            server.setServerVersion(String.valueOf(version));
            server.addVirus("1" + version, "Test.Obvivik.New" + version, "PKG", "com.example.threat" + version);
            main.showUpdateDialog();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
            // The dialog item only schedules job 0. The test cancels the job and runs update
            // itself, so an UPDATED result on both passes shows that each newer version is
            // fetched, and not only the first.
            assertNotNull("update job for version " + version, scheduler.getPendingJob(0));
            scheduler.cancel(0);
            assertEquals(VirusDatabaseUpdater.UPDATED, VirusDatabaseUpdater.update(app));
            assertEquals("Test.Obvivik.New" + version, signature(10 + version));
            assertEquals(String.valueOf(version), VirusDatabaseUpdater.localVersion(app));
        }
    }

    @Test
    public void firstMainScreenAfterTheGateRunsTheFirstUpdate() throws Exception {
        // The FirstTimeUpdate flag makes the main screen start an update by itself. The test
        // expects the flag to be cleared afterwards.
        pref.edit().putBoolean("FirstTimeUpdate", true).commit();
        server.setServerVersion("2");
        server.addVirus("10", "Test.Obvivik.NewPkg", "PKG", "com.example.newthreat");
        gatedMainScreen();
        // The update runs off the test thread, so the test polls until the local version reaches
        // 2.
        ScanTestSupport.waitFor(() -> "2".equals(VirusDatabaseUpdater.localVersion(app)));
        assertEquals("Test.Obvivik.NewPkg", signature(10));
        assertFalse(pref.getBoolean("FirstTimeUpdate", true));
        List<String> methods = new ArrayList<>();
        for (VendorServer.Call call : server.calls()) {
            methods.add(call.method);
        }
        // The method list is passed as the failure message, so a failing run shows which calls
        // were made.
        assertTrue(methods.toString(), methods.contains("GetServerVersion"));
        assertTrue(methods.toString(), methods.contains(VirusDatabaseUpdater.WEB_METHOD));
    }

    @Test
    public void unreachableServerMarksUpdateFailed() {
        // With the server stopped, update cannot connect. It returns FAILED, the success flag is
        // cleared, and the old row for ID 1 is kept.
        server.stop();
        assertEquals(VirusDatabaseUpdater.FAILED, VirusDatabaseUpdater.update(app));
        assertFalse(pref.getBoolean("PREF_DB_UPDATED_SUCCESSFULLY", true));
        assertEquals("Test.Obvivik.HexSample", signature(1));
        // The server has already been stopped, so it is set to null to keep stopServer from
        // stopping it a second time.
        server = null;
    }
}
