/*
 * Drives WebServiceClient against a VendorServer that is started before each test and stopped
 * after it. setUp stores the server's base URL under WebServiceClient.PREF_SERVER_URL in the
 * default shared preferences, so the client's requests reach that server; it must run before any
 * call. Each test then checks what came back and what the server recorded. That means the reply
 * fields and the method and parameters received, the decoded coordinates, or the version string,
 * which the parser also saves.
 */
package com.obvivik.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.preference.PreferenceManager;
import android.util.Base64;

import com.obvivik.parser.ServerVersionXmlParser;
import com.obvivik.stub.VendorServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/** Calls of the vendor's voucher service, answered by the local stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VendorServerCallTest {

    private VendorServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = VendorServer.start();
        context = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the URL is in place before the test body issues its
        // first request.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(WebServiceClient.PREF_SERVER_URL, server.baseUrl()).commit();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void licenceStatusCheckIsRefused() throws Exception {
        HashMap<String, String> map = new HashMap<>();
        map.put("ProductID", "68");
        map.put("MachineID", new DeviceId(context).getId().toString());
        map.put("VoucherNo", "61");

        // The server records each call in order, so index 0 below is this request.
        Map<String, String> reply = WebServiceClient.call("VoucherStatusWithTime", map, context);

        assertNotNull(reply);
        assertEquals("INVALID", reply.get("status"));
        // A refused voucher is expected to come back as INVALID with zero remaining days, both as
        // strings in the reply map.
        assertEquals("0", reply.get("RemaningDays"));
        assertEquals("VoucherStatusWithTime", server.calls().get(0).method);
        assertEquals("61", server.calls().get(0).params.get("VoucherNo"));
    }

    @Test
    public void locationUpdateIsRecorded() throws Exception {
        HashMap<String, String> map = new HashMap<>();
        // Coordinates are sent Base64-encoded, and the server's lastLatitude and lastLongitude
        // give them back decoded, so the assertions compare plain text.
        map.put("latitude", Base64.encodeToString("18.52".getBytes(), Base64.DEFAULT));
        map.put("longitude", Base64.encodeToString("73.85".getBytes(), Base64.DEFAULT));

        WebServiceClient.call("UpdateCurrentIp", map, context);

        assertEquals("18.52", server.lastLatitude());
        assertEquals("73.85", server.lastLongitude());
    }

    @Test
    public void serverVersionIsStored() throws Exception {
        server.setServerVersion("1042");
        // Opens GetServerVersion directly through methodUrl instead of WebServiceClient.call, so
        // the raw response stream goes straight to ServerVersionXmlParser.
        HttpURLConnection conn = (HttpURLConnection) new URL(
                WebServiceClient.methodUrl(context, "GetServerVersion")).openConnection();
        InputStream in = conn.getInputStream();

        assertEquals("1042", new ServerVersionXmlParser(in, context).parseXml());
        // parseXml both returns the version and stores it under PREF_SERVER_VERSION; the default 0
        // would show if nothing had been saved.
        assertEquals("1042", PreferenceManager.getDefaultSharedPreferences(context)
                .getString(ServerVersionXmlParser.PREF_SERVER_VERSION, "0"));
    }
}
