/*
 * Writes an ARP table in the /proc/net/arp layout to a temporary file, points
 * ArpDetectService.arpFilePath at it and invokes the private checkArp by reflection on a started
 * service. knownGateway stores the expected gateway IP and MAC and resets the static
 * isAlertActivityShown flag before each test, so an alert from one test cannot hold back
 * another's. A different gateway MAC must set IS_SAFE false, start ArpAlertActivity and show as
 * unsafe with one log row on MainDetailedActivity's network screen. The same MAC in upper case
 * must count as safe, and the table file must be closed once the check returns.
 */
package com.obvivik.networkprotection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.maxtotalsecurity.R;
import com.obvivik.utils.SharedPreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.file.Files;

/** ARP-spoof check on an ARP table the test writes (gateway 192.168.1.1 learnt as aa:bb:cc:00:00:01). */
@RunWith(RobolectricTestRunner.class)
public class ArpDetectServiceTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferencesUtils pref = new SharedPreferencesUtils();
    private ServiceController<ArpDetectService> controller;

    @Before
    public void knownGateway() {
        pref.saveSharedPreferences(app, "WIFI_IP_ADDRESS", "192.168.1.1");
        pref.saveSharedPreferences(app, "WIFI_MAC_ADDRESS", "aa:bb:cc:00:00:01");
        ArpDetectService.isAlertActivityShown = false;
    }

    @After
    public void stop() {
        // controller stays null when a test fails before the service was built.
        if (controller != null)
            controller.destroy();
    }

    private void checkArp(String gatewayMac) throws Exception {
        File arp = tmp.newFile();
        FileWriter w = new FileWriter(arp);
        // The gateway row carries the MAC under test; a second row for another address and a
        // malformed last line check that other entries do not disturb the result.
        w.write("IP address       HW type     Flags       HW address            Mask     Device\n"
                + "192.168.1.1      0x1         0x2         " + gatewayMac + "     *        wlan0\n"
                + "192.168.1.7      0x1         0x0         00:00:00:00:00:00     *        wlan0\n"
                + "garbage\n");
        w.close();
        // arpFilePath is static, so each run sets it to its own fresh file.
        ArpDetectService.arpFilePath = arp.getPath();
        controller = Robolectric.buildService(ArpDetectService.class).create().startCommand(0, 1);
        // checkArp is private, so it is looked up with getDeclaredMethod and made accessible
        // before being invoked on the service instance.
        Method check = ArpDetectService.class.getDeclaredMethod("checkArp");
        check.setAccessible(true);
        check.invoke(controller.get());
    }

    @Test
    public void changedGatewayMacRaisesAlertAndIsLoggedOnNetworkScreen() throws Exception {
        checkArp("de:ad:be:ef:00:99");
        assertFalse(pref.fechSharedPreferenesBoolean(app, "IS_SAFE", true));
        Intent alert = null;
        // The alert may be started after checkArp returns, so this polls up to 50 times, 20 ms
        // apart, until an activity appears.
        for (int i = 0; i < 50 && alert == null; i++, Thread.sleep(20))
            alert = shadowOf(app).getNextStartedActivity();
        assertEquals(ArpAlertActivity.class.getName(), alert.getComponent().getClassName());

        ArpAlertActivity alertActivity = Robolectric.buildActivity(ArpAlertActivity.class,
                alert.putExtra("wifiname", "HomeNet")).setup().get();
        // The wifiname extra supplied here must appear in the alert text.
        assertTrue(((TextView) alertActivity.findViewById(R.id.arp_alert_text)).getText().toString().contains("HomeNet"));
        alertActivity.findViewById(R.id.arp_alert_ok).performClick();
        assertTrue(alertActivity.isFinishing());

        Intent open = new Intent(app, com.obvivik.MainDetailedActivity.class).putExtra("index", 25);
        android.app.Activity host = Robolectric.buildActivity(com.obvivik.MainDetailedActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Opening the network screen is expected to start ArpDetectService and show the unsafe
        // status recorded by the check.
        assertEquals(ArpDetectService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(host.getString(R.string.network_status_unsafe),
                ((TextView) host.findViewById(R.id.network_status)).getText().toString());
        ListView logs = host.findViewById(R.id.network_log_list);
        // The single alert is expected as exactly one log row, labelled Unsafe.
        assertEquals(1, logs.getAdapter().getCount());
        Custom_Log_View row = (Custom_Log_View) logs.getAdapter().getView(0, null, logs);
        assertEquals("Unsafe", ((TextView) row.findViewById(R.id.log_status)).getText().toString());
    }

    @Test
    public void sameGatewayMacIsSafe() throws Exception {
        // The stored MAC in upper case: the comparison must ignore letter case to count this as
        // safe.
        checkArp("AA:BB:CC:00:00:01");
        assertTrue(pref.fechSharedPreferenesBoolean(app, "IS_SAFE", false));
        assertFalse(ArpDetectService.isAlertActivityShown);
        // The pause gives a late alert time to be started before asserting that none was.
        Thread.sleep(100);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void arpTableIsClosedAfterTheCheck() throws Exception {
        checkArp("AA:BB:CC:00:00:01");
        int open = 0;
        // Counts this process's descriptors under /proc/self/fd that resolve to the ARP file; a
        // descriptor closed during the scan throws IOException and is skipped. This needs a /proc
        // file system, as on Linux.
        for (File fd : new File("/proc/self/fd").listFiles()) {
            try {
                if (Files.isSameFile(fd.toPath(), new File(ArpDetectService.arpFilePath).toPath()))
                    open++;
            } catch (IOException closedMeanwhile) {
            }
        }
        assertEquals(0, open);
    }
}
