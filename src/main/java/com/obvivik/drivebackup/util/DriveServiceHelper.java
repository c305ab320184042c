package com.obvivik.drivebackup.util;

import android.content.Context;
import android.os.Environment;
import android.preference.PreferenceManager;

import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.DriveScopes;
import com.maxtotalsecurity.R;
import com.obvivik.core.PreferenceHelper;

import java.io.File;
import java.util.Collections;

/**
 * The Drive v3 service of the backup screens. A backup is a Drive folder named as the user chose
 * that holds the uploaded files. The service's root address is one setting (PREF_ROOT_URL,
 * default R.string.drive_root_url).
 */
public class DriveServiceHelper {

    public static final String PREF_ROOT_URL = "drive_root_url";
    public static final String FOLDER_MIME = "application/vnd.google-apps.folder";
    /** Local folder that restored backups are written to. */
    static final String RESTORE_FOLDER = "Drive Restore";

    public static String rootUrl(Context context) {
        String root = PreferenceManager.getDefaultSharedPreferences(context)
                .getString(PREF_ROOT_URL, context.getString(R.string.drive_root_url));
        return root.endsWith("/") ? root : root + "/";
    }

    /** Drive service for the signed-in account (the account of the user's e-mail id). */
    public static Drive build(Context context) {
        GoogleAccountCredential credential = GoogleAccountCredential.usingOAuth2(context.getApplicationContext(),
                Collections.singleton(DriveScopes.DRIVE_FILE));
        credential.setSelectedAccountName(new PreferenceHelper().getString2(context, "email_id", ""));
        return new Drive.Builder(new NetHttpTransport(), GsonFactory.getDefaultInstance(), credential)
                .setRootUrl(rootUrl(context))
                .setApplicationName(context.getString(R.string.app_name))
                .build();
    }

    /** Local folder for the restored files of one backup. */
    public static File restoreFolder(Context context, String backupName) {
        File dir = new File(new File(Environment.getExternalStorageDirectory(), RESTORE_FOLDER),
                backupName.replaceAll("[/\\\\:*?\"<>|]", "_"));
        if (!dir.isDirectory() && !dir.mkdirs()) {
            dir = new File(context.getExternalFilesDir(RESTORE_FOLDER), backupName.replaceAll("[/\\\\:*?\"<>|]", "_"));
            dir.mkdirs();
        }
        return dir;
    }
}
