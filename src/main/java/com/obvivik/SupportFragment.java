/*
 * Builds support mails with a file from the app cache attached through a content URI under
 * AUTHORITY. The device-data path waits for a permission result with request code 102; once every
 * permission is granted, onRequestPermissionsResult runs dataClickListener, which writes the CSV
 * and opens a mail chooser. The log path writes its file in SendLogTask off the main thread and
 * puts the address kept in email on the CC line. Each send overwrites its file.
 */
package com.obvivik;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.maxtotalsecurity.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Writer;
import java.util.List;

/**
 * Support (drawer item, section 20): contact us, send the app's log by e-mail, and send a CSV of
 * the device data that support asks for (needs the contacts, storage and SMS permissions). The
 * files are written to the cache folder and attached through MyEmailCSVProvider.
 */
public class SupportFragment extends Fragment {

    static final String AUTHORITY = "com.obvivik.provider";
    static final String LOG_FILE = "maxsecure_log.txt";
    static final String DATA_FILE = "device_data.csv";

    Context context;
    /** The user's e-mail address, copied on the log mail so support can answer. */
    String email;

    final View.OnClickListener dataClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Writes the CSV on the calling thread, then offers the apps that handle ACTION_SEND;
            // this mail has no CC. A failed write is only logged, and no mail opens.
            try {
                writeDeviceData(context);
                startActivity(Intent.createChooser(mailIntent(DATA_FILE, "text/csv", null), getString(R.string.send_device_data)));
            } catch (IOException e) {
                Log.e("SupportFragment", "device data not written", e);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_support, container, false);
        context = getActivity();
        root.findViewById(R.id.btn_contact_us).setOnClickListener(new ContactUsClickListener(this));
        root.findViewById(R.id.btn_send_log).setOnClickListener(new SendLogClickListener(this));
        root.findViewById(R.id.btn_send_data).setOnClickListener(new ContactsPermissionClickListener(this));
        return root;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Ignores other request codes and an empty result, which the system delivers when the
        // request is interrupted.
        if (requestCode != 102 || grantResults.length == 0) {
            return;
        }
        // One denied permission is enough to stop the send.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        // The listener never reads its view argument, so null is passed.
        dataClickListener.onClick(null);
    }

    boolean isValidEmail(String address) {
        return address != null && Patterns.EMAIL_ADDRESS.matcher(address.trim()).matches();
    }

    /** Mail to support with the cache file as attachment (content://com.obvivik.provider/name). */
    Intent mailIntent(String fileName, String type, String copyTo) {
        Intent mail = new Intent(Intent.ACTION_SEND);
        mail.setType(type);
        // The recipient is always the support address from resources; copyTo adds a CC only when
        // it is not null.
        mail.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.support_email)});
        if (copyTo != null) {
            mail.putExtra(Intent.EXTRA_CC, new String[]{copyTo});
        }
        // Subject is the app name, " - " and the file name, so the two mails can be told apart.
        mail.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + " - " + fileName);
        mail.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://" + AUTHORITY + "/" + fileName));
        // The read grant lets the chosen mail app open the content URI for the attachment.
        mail.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return mail;
    }

    /** The registration log and the end of this app's system log. */
    static File writeLog(Context context) throws IOException {
        // Written into the cache dir; FileWriter truncates, so an earlier file of the same name is
        // replaced.
        File file = new File(context.getCacheDir(), LOG_FILE);
        Writer out = new FileWriter(file);
        try {
            out.write("Device: " + Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE + "\n");
            for (String line : LogsFragment.logLines(context)) {
                out.write(line + "\n");
            }
            out.write("\n");
            try {
                // -d dumps the buffer and exits, -t 500 keeps the last 500 lines, -v time adds
                // timestamps. If logcat cannot start, a note is written in place of those lines
                // and the file is still returned.
                Process logcat = Runtime.getRuntime().exec(new String[]{"logcat", "-d", "-t", "500", "-v", "time"});
                BufferedReader in = new BufferedReader(new InputStreamReader(logcat.getInputStream()));
                for (String line; (line = in.readLine()) != null; ) {
                    out.write(line + "\n");
                }
                in.close();
            } catch (IOException e) {
                out.write("system log not available\n");
            }
        } finally {
            // The finally closes the writer even when a write throws, and that IOException still
            // reaches the caller.
            out.close();
        }
        return file;
    }

    /** CSV of the device data support asks for: field,value per line. */
    static File writeDeviceData(Context context) throws IOException {
        File file = new File(context.getCacheDir(), DATA_FILE);
        Writer out = new FileWriter(file);
        try {
            out.write("field,value\n");
            out.write("model," + Build.MANUFACTURER + " " + Build.MODEL + "\n");
            out.write("android," + Build.VERSION.RELEASE + "\n");
            out.write("contacts," + count(context, ContactsContract.Contacts.CONTENT_URI) + "\n");
            out.write("sms," + count(context, Uri.parse("content://sms")) + "\n");
            // Free bytes divided by 1048576 with integer division: 1,610,612,736 bytes gives 1536.
            out.write("free_storage_mb," + Environment.getDataDirectory().getFreeSpace() / (1024 * 1024) + "\n");
            for (String line : LogsFragment.logLines(context)) {
                // Each log line becomes one quoted CSV field with inner quotes doubled, so say
                // "hi" is written as log,"say ""hi""".
                out.write("log,\"" + line.replace("\"", "\"\"") + "\"\n");
            }
        } finally {
            out.close();
        }
        return file;
    }

    /**
     * Row count behind a content URI: 0 when the query returns no cursor, -1 when it throws (for
     * example without read permission), so the CSV tells the two apart.
     */
    private static int count(Context context, Uri uri) {
        try {
            Cursor c = context.getContentResolver().query(uri, null, null, null, null);
            if (c == null) {
                return 0;
            }
            int n = c.getCount();
            c.close();
            return n;
        } catch (Exception e) {
            return -1;
        }
    }

    /** Writes the log off the main thread, then offers the mail with it attached. */
    class SendLogTask extends AsyncTask<Context, Void, File> {

        @Override
        protected File doInBackground(Context... params) {
            try {
                // params[0] is the context given to execute; a write failure returns null, and
                // then no mail is offered.
                return writeLog(params[0]);
            } catch (IOException e) {
                Log.e("SupportFragment", "log not written", e);
                return null;
            }
        }

        @Override
        protected void onPostExecute(File file) {
            // isAdded skips the mail if the fragment was detached while the file was written,
            // since startActivity and getString need an attached fragment.
            if (file != null && isAdded()) {
                startActivity(Intent.createChooser(mailIntent(LOG_FILE, "text/plain", email), getString(R.string.send_log)));
            }
        }
    }
}
