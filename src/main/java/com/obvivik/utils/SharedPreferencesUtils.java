/*
 * Each method forwards to one PreferenceHelper with the same context, key and value or default,
 * and keeps nothing of its own; the string, boolean and int pairs each use a matching getter and
 * setter on the helper.
 */
package com.obvivik.utils;

import android.content.Context;

import com.obvivik.core.PreferenceHelper;

/**
 * Older name of the app's settings store; every method goes to core.PreferenceHelper, so both
 * see the same keys.
 */
public class SharedPreferencesUtils {

    private final PreferenceHelper helper = new PreferenceHelper();

    public SharedPreferencesUtils() {
    }

    public String fechSharedPreferenes(Context context, String key, String defValue) {
        return helper.getString2(context, key, defValue);
    }

    public void saveSharedPreferences(Context context, String key, String value) {
        helper.setString(context, key, value);
    }

    public boolean fechSharedPreferenesBoolean(Context context, String key, boolean defValue) {
        return helper.getBoolean2(context, key, defValue);
    }

    public void saveSharedPreferencesBoolean(Context context, String key, boolean value) {
        helper.setBoolean(context, key, value);
    }

    public int fechSharedPreferenesInteger(Context context, String key, int defValue) {
        // Integers are read with getInt and written with save on the same helper, so both calls
        // take the same key for one setting.
        return helper.getInt(context, key, defValue);
    }

    public void saveSharedPreferencesInteger(Context context, String key, int value) {
        helper.save(context, key, value);
    }
}
