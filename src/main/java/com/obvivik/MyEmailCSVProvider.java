/*
 * Serves files from the app's cache directory through single-segment content URIs, read only;
 * query, insert, delete and update do nothing and return null or 0. onCreate registers the one URI
 * pattern that openFile matches, and getType picks the MIME type from the file extension.
 */
package com.obvivik;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

public class MyEmailCSVProvider extends ContentProvider {

    private UriMatcher uriMatcher;

    @Override
    public boolean onCreate() {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        // "*" matches exactly one path segment of any text, so a URI with a deeper path gets
        // NO_MATCH and openFile throws.
        uriMatcher.addURI("com.obvivik.provider", "*", 1);
        return true;
    }
    
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        // String.valueOf turns a missing last segment into "null", which gives "text/plain"; for
        // example "report.csv" gives "text/csv".
        return String.valueOf(uri.getLastPathSegment()).endsWith(".csv") ? "text/csv" : "text/plain";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
    
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        switch (uriMatcher.match(uri)) {
        case 1:
            // only the file name is used, so the path stays inside the cache directory
            final String path = getContext().getCacheDir() + File.separator
                    + new File(uri.getLastPathSegment()).getName();
            // A file missing from the cache directory makes open throw FileNotFoundException.
            return ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY);
        }
        throw new FileNotFoundException("Unsupported uri: " + uri.toString());
    }
}
