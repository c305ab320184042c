/*
 * Talks to the backup server over HttpURLConnection using addresses of the form base + "contacts/"
 * + action, with URL-encoded email and folder parameters. upload streams a local file as a POST
 * body, and download reads the whole reply into memory. Both calls set the same timeouts and
 * disconnect in a finally block. Each call opens its own connection, and no state is kept beyond
 * the application context.
 */
package com.obvivik.contactbackup;

import android.content.Context;
import android.preference.PreferenceManager;

import com.maxtotalsecurity.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Client of the contact backup server: stores a backup file under the user's e-mail id and
 * remote folder, and hands the latest one back. The server's address is one setting
 * (PREF_SERVER_URL, default R.string.contact_backup_server_url).
 */
public class BackupServerClient {

    /**
     * Preference key; while it is unset, the resource string is used as the base address.
     */
    public static final String PREF_SERVER_URL = "contact_backup_server_url";
    /**
     * In milliseconds, applied both to connecting and to each read.
     */
    static final int TIMEOUT_MS = 30000;

    private final Context context;

    public BackupServerClient(Context context) {
        // Keeps the application context rather than the Activity that BackupFragment passes in.
        this.context = context.getApplicationContext();
    }

    static String serverUrl(Context context) {
        String base = PreferenceManager.getDefaultSharedPreferences(context)
                .getString(PREF_SERVER_URL, context.getString(R.string.contact_backup_server_url));
        // Adds a slash only when it is missing: a base ending in "api" becomes "api/", so
        // "contacts/" is joined as a path segment.
        return base.endsWith("/") ? base : base + "/";
    }

    private String address(String action, String remoteFolder, String emailId) throws IOException {
        // A null email or folder is sent as an empty parameter, and values are encoded, so "a+b@x"
        // becomes "a%2Bb%40x".
        return serverUrl(context) + "contacts/" + action + "?email=" + URLEncoder.encode(emailId == null ? "" : emailId, "UTF-8")
                + "&folder=" + URLEncoder.encode(remoteFolder == null ? "" : remoteFolder, "UTF-8");
    }

    /** Sends the local file; true when the server has stored it. */
    public boolean upload(String localPath, String remoteFolder, String emailId) throws IOException {
        File file = new File(localPath);
        // The local file name is sent as a third "name" parameter after email and folder.
        HttpURLConnection conn = (HttpURLConnection) new URL(address("upload", remoteFolder, emailId)
                + "&name=" + URLEncoder.encode(file.getName(), "UTF-8")).openConnection();
        try {
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "text/x-vcard");
            // The body is streamed with a length taken before sending, so the file must not change
            // while it uploads.
            conn.setFixedLengthStreamingMode(file.length());
            OutputStream out = conn.getOutputStream();
            InputStream in = new FileInputStream(file);
            try {
                copy(in, out);
            } finally {
                // Both streams are closed even when copy throws, input first and then the request
                // body.
                in.close();
                out.close();
            }
            // Only 200 counts as stored; any other status returns false instead of throwing.
            return conn.getResponseCode() == HttpURLConnection.HTTP_OK;
        } finally {
            conn.disconnect();
        }
    }

    /** The latest backup stored for the e-mail id and folder; null when there is none. */
    public byte[] download(String remoteFolder, String emailId) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(address("download", remoteFolder, emailId)).openConnection();
        try {
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            // With no method set this sends a GET, and reading the status performs the request.
            int code = conn.getResponseCode();
            // 404 means nothing is stored yet and yields null; other non-200 codes throw.
            if (code == HttpURLConnection.HTTP_NOT_FOUND) {
                return null;
            }
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code);
            }
            // The whole backup is held in memory before it is returned.
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            InputStream in = conn.getInputStream();
            try {
                copy(in, bytes);
            } finally {
                in.close();
            }
            return bytes.toByteArray();
        } finally {
            conn.disconnect();
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        int n;
        // read blocks until it has at least one byte, or returns -1 at end of stream, so the loop
        // stops only at the end.
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
    }
}
