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
            data.put("latitude", Base64.encodeToString(("" + AlarmSmsHelper.lastLatitude).getBytes(), 0));
            data.put("longitude", Base64.encodeToString(("" + AlarmSmsHelper.lastLongitude).getBytes(), 0));
            data.put("MachineID", Base64.encodeToString(machineId.getBytes(), 0));
            data.put("RegistrationKey", Base64.encodeToString(
                    AlarmSmsHelper.preferenceHelper.getString2(context, "PREF_ANTIVIRUS_PRODUCTID", "68").getBytes(), 0));
            data.put("IP", Base64.encodeToString("".getBytes(), 0));

            try {
                ServerRequest.send(ServerRequest.RequestType.UPDATELOCATION, data, "UpdateCurrentIp", context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
