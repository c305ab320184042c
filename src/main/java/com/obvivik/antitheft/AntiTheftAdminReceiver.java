/*
 * Mirrors the device administrator state into the boolean preference pref_device_admin: true on
 * enable, false on disable. AlarmSmsHelper.Lock calls lockNow only while that preference reads
 * true.
 */
package com.obvivik.antitheft;

import android.app.admin.DeviceAdminReceiver;
import android.content.Context;
import android.content.Intent;

import com.obvivik.core.PreferenceHelper;

/** Device administrator of anti-theft (remote lock); keeps pref_device_admin in step. */
public class AntiTheftAdminReceiver extends DeviceAdminReceiver {

    @Override
    public void onEnabled(Context context, Intent intent) {
        new PreferenceHelper().setBoolean(context, "pref_device_admin", true);
    }

    @Override
    public void onDisabled(Context context, Intent intent) {
        new PreferenceHelper().setBoolean(context, "pref_device_admin", false);
    }
}
