/*
 * Guards a preference change behind permissions. Where runtime permissions apply, it first
 * requires five permissions: contacts write, contacts read, phone state, coarse location and SMS
 * read. It then requires overlay permission, and only then calls onPermissionsGranted. The
 * activity gets the results of the permission request under code 101 and of the overlay settings
 * screen under code 1.
 */
package com.obvivik.antitheft;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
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
            // If any one of the five permissions is missing, all five are requested together.
            if (this.activity.checkSelfPermission(Manifest.permission.WRITE_CONTACTS) != PackageManager.PERMISSION_GRANTED || this.activity.checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED || this.activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED || this.activity.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED || this.activity.checkSelfPermission(Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED) {
                this.activity.requestPermissions(new String[]{Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_SMS}, 101);
                // The change is rejected until the permissions are granted
                return false;
            } else if (!Settings.canDrawOverlays(this.activity.context)) {
                // Opens the system overlay settings for this package. The change is accepted here
                // without calling onPermissionsGranted.
                this.activity.startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + this.activity.getPackageName())), 1);
            } else {
                this.activity.onPermissionsGranted();
            }
        } else {
            // Without runtime permissions the grant path runs directly.
            this.activity.onPermissionsGranted();
        }
        // Returning true lets the preference keep its new value.
        return true;
    }
}
