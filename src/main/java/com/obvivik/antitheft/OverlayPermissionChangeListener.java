package com.obvivik.antitheft;

import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;
import android.provider.Settings;

import com.obvivik.core.AppUtils;

class OverlayPermissionChangeListener implements Preference.OnPreferenceChangeListener {
    final AntiTheftPrefActivity activity;

    OverlayPermissionChangeListener(AntiTheftPrefActivity antiTheftPrefActivity) {
        this.activity = antiTheftPrefActivity;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object obj) {
        if (AppUtils.needsRuntimePermissions(this.activity.context)) {
            if (this.activity.checkSelfPermission("android.permission.WRITE_CONTACTS") != 0 || this.activity.checkSelfPermission("android.permission.READ_CONTACTS") != 0 || this.activity.checkSelfPermission("android.permission.READ_PHONE_STATE") != 0 || this.activity.checkSelfPermission("android.permission.ACCESS_COARSE_LOCATION") != 0 || this.activity.checkSelfPermission("android.permission.READ_SMS") != 0) {
                this.activity.requestPermissions(new String[]{"android.permission.WRITE_CONTACTS", "android.permission.READ_CONTACTS", "android.permission.READ_PHONE_STATE", "android.permission.ACCESS_COARSE_LOCATION", "android.permission.READ_SMS"}, 101);
                // The change is rejected until the permissions are granted
                return false;
            } else if (!Settings.canDrawOverlays(this.activity.context)) {
                this.activity.startActivityForResult(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + this.activity.getPackageName())), 1);
            } else {
                this.activity.onPermissionsGranted();
            }
        } else {
            this.activity.onPermissionsGranted();
        }
        return true;
    }
}
