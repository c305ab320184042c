package com.obvivik.core;

import android.content.Context;
import android.preference.PreferenceManager;
import android.util.Log;

import com.maxtotalsecurity.R;
import com.obvivik.parser.DataSetXmlParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Client of the vendor's voucher web service (ASMX): HTTP POST of form-encoded parameters to
 * "&lt;server&gt;voucherinfo.asmx/&lt;Method&gt;?", answered with .NET DataSet XML whose row
 * fields are returned. The server's base address is one setting (serverUrl). ServerRequest.send
 * and utils.NetworkUtilities.callWS read the reply into an entity.Device.
 */
public class WebServiceClient {

    private static final String TAG = "WebServiceClient";

    /** Preference key of the server's base address (overrides R.string.vendor_server_url). */
    public static final String PREF_SERVER_URL = "vendor_server_url";

    public static final int TIMEOUT_MS = 30000;

    /** Base address of the vendor server, ending with "/". */
    public static String serverUrl(Context context) {
        String base = PreferenceManager.getDefaultSharedPreferences(context)
                .getString(PREF_SERVER_URL, context.getString(R.string.vendor_server_url));
        return base.endsWith("/") ? base : base + "/";
    }

    /** Address of one web method of the voucher service. */
    public static String methodUrl(Context context, String webMethod) {
        return serverUrl(context) + "voucherinfo.asmx/" + webMethod + "?";
    }

    /**
     * Sends params to webMethod. Returns the fields of the DataSet row of the reply (tag name to
     * text); null when the reply is not a readable DataSet. Network failures and non-200 answers
     * throw IOException.
     */
    public static Map<String, String> call(String webMethod, Map<String, String> params,
                                           Context context) throws IOException {
        byte[] reply = post(methodUrl(context, webMethod), params);
        Log.d(TAG, webMethod + " answered " + reply.length + " bytes");
        try {
            return new DataSetXmlParser(new ByteArrayInputStream(reply)).parseXml();
        } catch (Exception e) {
            Log.e(TAG, "unreadable reply of " + webMethod, e);
            return null;
        }
    }

    /** HTTP POST, application/x-www-form-urlencoded; returns the reply body. */
    public static byte[] post(String address, Map<String, String> params) throws IOException {
        StringBuilder body = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (body.length() > 0) {
                    body.append('&');
                }
                body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
            }
        }
        byte[] out = body.toString().getBytes("UTF-8");
        HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
        try {
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            conn.setFixedLengthStreamingMode(out.length);
            OutputStream os = conn.getOutputStream();
            os.write(out);
            os.close();
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " from " + address);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                bytes.write(buf, 0, n);
            }
            in.close();
            return bytes.toByteArray();
        } finally {
            conn.disconnect();
        }
    }
}
