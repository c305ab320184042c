/*
 * Reports each non-null location fix to the server as an UPDATELOCATION request. The serial number
 * from the stored activation data and the latitude and longitude strings go into a parameter map,
 * each value Base64-encoded, and ServerRequest.send sends them with the activity as context.
 */
package com.obvivik;

import android.location.Location;
import android.util.Base64;

import com.obvivik.activation.ActivationData;
import com.obvivik.antitheft.LocationFinder;
import com.obvivik.core.ServerRequest;

import java.util.HashMap;

class LocationUpdateListener extends LocationFinder.LocationCallback {
    final MainActivity owner;

    LocationUpdateListener(MainActivity activity) {
        this.owner = activity;
    }

    @Override
    public void onLocation(Location location) {
        // A null fix sends nothing.
        if (location != null) {
            String latitude = String.valueOf(location.getLatitude());
            String longitude = String.valueOf(location.getLongitude());

            HashMap<String, String> params = new HashMap<String, String>();

            // Activation data is loaded anew on each fix, so a changed serial number is picked up.
            ActivationData activationData = ActivationData.load(owner);
            String serialNumber = activationData.getSerialNumber();

            // Each value is Base64-encoded with Base64.DEFAULT, which ends the output
            // with a line break. The coordinates go as their decimal strings, for example "51.5"
            // becomes the bytes of those four characters.
            byte[] serialBytes = serialNumber.getBytes();
            params.put("MachineID", Base64.encodeToString(serialBytes, Base64.DEFAULT));
            params.put("RegistrationKey", Base64.encodeToString("68".getBytes(), Base64.DEFAULT));
            params.put("IP", Base64.encodeToString("".getBytes(), Base64.DEFAULT));
            params.put("latitude", Base64.encodeToString(latitude.getBytes(), Base64.DEFAULT));
            params.put("longitude", Base64.encodeToString(longitude.getBytes(), Base64.DEFAULT));

            try {
                // Any exception from sending is swallowed, so a failed send is dropped and the
                // next fix sends its own request.
                ServerRequest.send(ServerRequest.RequestType.UPDATELOCATION, params,
                        "UpdateCurrentIp", owner);
            } catch (Exception e) {
            }
        }
    }
}
