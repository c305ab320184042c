package com.obvivik.vault.common;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;

import com.obvivik.applock.common.AppLockDbHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Hides a photo by moving its bytes (base64) into AppVaultTable and deleting the original, and
 * unhides it by writing the bytes back to the original path.
 */
public class VaultStore {

    private static final String TAG = "VaultStore";

    public static AppLockDbHelper openDb(Context context) {
        AppLockDbHelper.initDB(context.getApplicationContext());
        AppLockDbHelper db = AppLockDbHelper.getDBAdapterInstance();
        db.writeOpen();
        return db;
    }

    /**
     * File path of a picked image: the path of a file uri, or the MediaStore DATA column of a
     * content uri; null when unknown.
     */
    public static String getRealPath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            Log.e(TAG, "getRealPath", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Stores the photo in the vault and removes the original. Returns false, leaving the original
     * in place, when it cannot be read or is already in the vault.
     */
    public static boolean hide(Context context, String uriPath, String realPath) {
        if (realPath == null) {
            return false;
        }
        AppLockDbHelper db = openDb(context);
        try {
            if (db.getAllEncryptedImagesUri().contains(uriPath)) {
                return false;
            }
            File file = new File(realPath);
            ImageVault imageVault = new ImageVault();
            imageVault.setUriPath(uriPath);
            imageVault.setRealPath(realPath);
            imageVault.setBase64String(Base64.encodeToString(readBytes(file), Base64.NO_WRAP));
            db.insertImageVaultItem(imageVault);
            if (uriPath.startsWith("content:")) {
                try {
                    context.getContentResolver().delete(Uri.parse(uriPath), null, null);
                } catch (Exception e) {
                    Log.e(TAG, "media delete", e);
                }
            }
            if (file.exists() && !file.delete()) {
                Log.e(TAG, "could not delete " + realPath);
            }
            return true;
        } catch (IOException e) {
            Log.e(TAG, "hide", e);
            return false;
        } finally {
            db.close();
        }
    }

    /**
     * Writes the photo back to its original path, tells the media scanner and removes it from the
     * vault. Returns false, keeping it in the vault, when the file cannot be written.
     */
    public static boolean unhide(Context context, ImageVault imageVault) {
        AppLockDbHelper db = openDb(context);
        try {
            File file = new File(imageVault.getRealPath());
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            OutputStream out = new FileOutputStream(file);
            try {
                out.write(Base64.decode(imageVault.getBase64String(), Base64.NO_WRAP));
            } finally {
                out.close();
            }
            db.deleteImageVaultItem(db.getImageVaultId(imageVault.getUriPath()));
            MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
            return true;
        } catch (IOException e) {
            Log.e(TAG, "unhide", e);
            return false;
        } finally {
            db.close();
        }
    }

    public static ArrayList<ImageVault> loadAll(Context context) {
        AppLockDbHelper db = openDb(context);
        try {
            return db.getAllEncryptedImageVaultItems();
        } finally {
            db.close();
        }
    }

    public static int count(Context context) {
        return loadAll(context).size();
    }

    /**
     * Decodes a vaulted photo, sub-sampled so that its longer side is at most about maxSize.
     */
    public static Bitmap decode(String base64String, int maxSize) {
        byte[] bytes = Base64.decode(base64String, Base64.NO_WRAP);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= maxSize) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
    }

    private static byte[] readBytes(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
