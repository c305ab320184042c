/*
 * Robolectric tests of the realtime protection service and the infected-app list. The first test
 * starts MaxSecureSDCardProtect, scans one file that carries the test hex signature and one clean
 * file, and checks that a threat notification was posted. It then installs a package whose name
 * matches a package signature and checks that RealtimeScanApplicationList shows the package, then
 * drops it once a removal broadcast is delivered. The second test turns the "realtimeprotection"
 * preference off before the service starts and expects the service to stop itself with no
 * observers left registered.
 */
package com.obvivik.scan.realtimescan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.obvivik.scan.ScanTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RealtimeProtectionTest {

    @Test
    public void newFilesAndAppsAreScannedAndInfectedAppsListed() throws Exception {
        // The signatures are reset first so that the lookups below see the test signature set and
        // not rows left behind by another test.
        ScanTestSupport.resetSignatures();
        Context app = RuntimeEnvironment.getApplication();
        MaxSecureSDCardProtect service = Robolectric.buildService(MaxSecureSDCardProtect.class)
                .create().startCommand(0, 1).get();
        // scanNewFile returns the name of the matching threat, and returns null for the clean file
        // on the next line.
        assertEquals(ScanTestSupport.HEX_THREAT, service.scanNewFile(ScanTestSupport.infectedFile("new.bin")));
        assertNull(service.scanNewFile(ScanTestSupport.writeFile("ok.txt", "fine".getBytes())));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification under THREAT_NOTIFICATION_ID exists only because the infected scan
        // above posted it.
        assertEquals(true, shadowOf(nm).getNotification(MaxSecureSDCardProtect.THREAT_NOTIFICATION_ID) != null);

        PackageInfo bad = new PackageInfo();
        bad.packageName = "com.example.harmless.testthreat";
        bad.applicationInfo = new android.content.pm.ApplicationInfo();
        bad.applicationInfo.packageName = bad.packageName;
        // Installing into the shadow package manager makes the package visible to both
        // scanNewPackage and the list screen built below.
        shadowOf(app.getPackageManager()).installPackage(bad);
        assertEquals("Test.Obvivik.PkgSample", service.scanNewPackage(bad.packageName));

        RealtimeScanApplicationList list = Robolectric.buildActivity(RealtimeScanApplicationList.class).setup().get();
        assertEquals(1, list.adapter.getCount());
        assertEquals(View.GONE, list.emptyView.getVisibility());
        shadowOf(app.getPackageManager()).removePackage(bad.packageName);
        // The removal is both applied in the package manager and broadcast, so the list reloads
        // from a manager that no longer holds the package.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + bad.packageName)));
        // The broadcast is queued on the main looper, and idling it lets the list refresh before
        // the counts are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.adapter.getCount());
        assertEquals(View.VISIBLE, list.emptyView.getVisibility());
    }

    @Test
    public void protectionOffStopsTheService() {
        // commit writes synchronously, so the service reads false when it handles its first start
        // command.
        android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putBoolean("realtimeprotection", false).commit();
        MaxSecureSDCardProtect service = Robolectric.buildService(MaxSecureSDCardProtect.class)
                .create().startCommand(0, 1).get();
        assertEquals(true, shadowOf(service).isStoppedBySelf());
        assertEquals(0, service.observers.size());
    }
}
