package com.obvivik.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.provider.Settings;

import java.util.UUID;

/**
 * Machine id of this installation as sent to the vendor server: a UUID derived from
 * Settings.Secure.ANDROID_ID, or a random one kept in the preferences when that is not available.
 */
public class DeviceId {

    static final String KEY = "deviceUuid";

    private final Context context;

    public DeviceId(Context context) {
        this.context = context;
    }

    public UUID getId() {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        String stored = pref.getString(KEY, null);
        if (stored != null) {
            return UUID.fromString(stored);
        }
        UUID id;
        String androidId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        if (androidId != null && androidId.length() > 0) {
            id = UUID.nameUUIDFromBytes(androidId.getBytes());
        } else {
            id = UUID.randomUUID();
        }
        pref.edit().putString(KEY, id.toString()).commit();
        return id;
    }
}
