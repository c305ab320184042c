/*
 * Receives a location fix, caches its latitude and longitude in AlarmSmsHelper's static fields,
 * and uploads them with the machine id and product id as an UPDATELOCATION request to
 * "UpdateCurrentIp". Every value is Base64-encoded, and the IP field is an encoded empty string. A
 * null location is ignored, and send failures are printed rather than propagated.
 */
package com.obvivik.antitheft;

import android.content.Context;
import android.location.Location;
import android.util.Base64;

import com.obvivik.core.ServerRequest;

import java.util.HashMap;

final class LocationUpdateSender extends LocationFinder.LocationCallback {
    final String machineId;
    final Context context;

    LocationUpdateSender(String machineId, Context context) {
        this.machineId = machineId;
        this.context = context;
    }

    @Override
    public void onLocation(Location location) {
        if (location != null) {
            AlarmSmsHelper.lastLatitude = location.getLatitude();
            AlarmSmsHelper.lastLongitude = location.getLongitude();

            /*
             * Upload the location to the server.
             */
            HashMap<String, String> data = new HashMap<>();
            // Concatenating with "" turns the double into its decimal text, so 12.5 becomes "12.5"
            // before encoding.
            data.put("latitude", Base64.encodeToString(("" + AlarmSmsHelper.lastLatitude).getBytes(), Base64.DEFAULT));
            data.put("longitude", Base64.encodeToString(("" + AlarmSmsHelper.lastLongitude).getBytes(), Base64.DEFAULT));
            data.put("MachineID", Base64.encodeToString(machineId.getBytes(), Base64.DEFAULT));
            data.put("RegistrationKey", Base64.encodeToString(
                    AlarmSmsHelper.preferenceHelper.getString2(context, "PREF_ANTIVIRUS_PRODUCTID", "68").getBytes(), Base64.DEFAULT));
            data.put("IP", Base64.encodeToString("".getBytes(), Base64.DEFAULT));

            try {
                ServerRequest.send(ServerRequest.RequestType.UPDATELOCATION, data, "UpdateCurrentIp", context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
