package com.obvivik.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Key/value settings of the app. Every name below reads or writes the one store of the app, the
 * default SharedPreferences, so a key written under one name (or through
 * com.obvivik.utils.SharedPreferencesUtils) is read back under any other.
 */
public class PreferenceHelper {

    /** When set, ActivationData also keeps the "LicenseCheck" flag. */
    public static boolean enabled = false;

    public PreferenceHelper() {
    }

    static SharedPreferences store(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /** Value of a key whatever type it was stored with; null when absent. */
    static Object raw(Context context, String key) {
        return store(context).getAll().get(key);
    }

    public boolean getBoolean2(Context context, String key, boolean defValue) {
        Object value = raw(context, key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof String) {
            return Boolean.parseBoolean((String) value);
        }
        return defValue;
    }

    public boolean getBoolean(Context context, String key, boolean defValue) {
        return getBoolean2(context, key, defValue);
    }

    public boolean getFlag(Context context, String key, boolean defValue) {
        return getBoolean2(context, key, defValue);
    }

    public void setBoolean(Context context, String key, boolean value) {
        store(context).edit().putBoolean(key, value).commit();
    }

    public void putBoolean(Context context, String key, boolean value) {
        setBoolean(context, key, value);
    }

    public void putFlag(Context context, String key, boolean value) {
        setBoolean(context, key, value);
    }

    public String getString2(Context context, String key, String defValue) {
        Object value = raw(context, key);
        return value == null ? defValue : String.valueOf(value);
    }

    public String getString(Context context, String key, String defValue) {
        return getString2(context, key, defValue);
    }

    public void setString(Context context, String key, String value) {
        store(context).edit().putString(key, value).commit();
    }

    public void putString(Context context, String key, String value) {
        setString(context, key, value);
    }

    public int getInt(Context context, String key, int defValue) {
        Object value = raw(context, key);
        if (value instanceof Integer) {
            return (Integer) value;
        }
        if (value instanceof String) {
            try {
                return Integer.parseInt(((String) value).trim());
            } catch (NumberFormatException e) {
                return defValue;
            }
        }
        return defValue;
    }

    public void save(Context context, String key, int value) {
        store(context).edit().putInt(key, value).commit();
    }
}
