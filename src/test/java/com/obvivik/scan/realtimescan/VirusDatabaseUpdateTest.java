package com.obvivik.scan.realtimescan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.preference.PreferenceManager;

import com.maxtotalsecurity.R;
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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VirusDatabaseUpdateTest {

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
        server.setServerVersion("2");
        server.addVirus("10", "Test.Obvivik.NewPkg", "PKG", "com.example.newthreat");
        server.removeVirus("1");
        final UpdateVirusDatabaseService service = Robolectric.buildService(UpdateVirusDatabaseService.class,
                new Intent().putExtra("startUpdate", "DBUPDATE")).create().startCommand(0, 1).get();
        service.worker.join();
        ScanTestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(app.getString(R.string.Database_Updated), ShadowToast.getTextOfLatestToast());
        assertEquals("Test.Obvivik.NewPkg", signature(10));
        assertEquals(null, signature(1));
        assertEquals("2", pref.getString("dBVersion", null));
        assertTrue(pref.getBoolean("PREF_DB_UPDATED_SUCCESSFULLY", false));
        assertFalse(pref.getBoolean("PREF_IS_DATABASE_UPDATING", true));
        assertEquals("1", server.calls().get(0).params.get("ServerVersion"));
        // the same version again: nothing to apply
        assertEquals(VirusDatabaseUpdater.LATEST, VirusDatabaseUpdater.update(app));
    }

    @Test
    public void unreachableServerMarksUpdateFailed() {
        server.stop();
        assertEquals(VirusDatabaseUpdater.FAILED, VirusDatabaseUpdater.update(app));
        assertFalse(pref.getBoolean("PREF_DB_UPDATED_SUCCESSFULLY", true));
        assertEquals("Test.Obvivik.HexSample", signature(1));
        server = null;
    }
}
