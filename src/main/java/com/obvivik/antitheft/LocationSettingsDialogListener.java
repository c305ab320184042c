/*
 * Opens the system location settings screen when Yes is pressed. The AlertDialog closes itself
 * after the button click.
 */
package com.obvivik.antitheft;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class LocationSettingsDialogListener implements DialogInterface.OnClickListener {

    final RemoteLocateFragment owner;

    LocationSettingsDialogListener( final RemoteLocateFragment owner )
    {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int id) {
        Intent callGPSSettingIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        owner.startActivity(callGPSSettingIntent);
    }
}
