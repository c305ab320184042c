/*
 * Receives a location from LocationFinder and reports it to the server. Each request field is
 * Base64-encoded, including the machine id taken from the stored activation serial number and the
 * latitude and longitude as decimal strings. The request goes out through ServerRequest.send as an
 * UPDATELOCATION request with "UpdateCurrentIp" as its name. A null location sends nothing.
 */
package com.obvivik;

import android.location.Location;
import android.util.Base64;

import com.obvivik.activation.ActivationData;
import com.obvivik.antitheft.LocationFinder;
import com.obvivik.core.ServerRequest;

import java.util.HashMap;

class LocationUpdateListener2 extends LocationFinder.LocationCallback {

    final MainActivity owner;

    LocationUpdateListener2(MainActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onLocation(Location location) {
        if (location != null) {
            String latitude = String.valueOf(location.getLatitude());
            String longitude = String.valueOf(location.getLongitude());

            HashMap<String, String> pair = new HashMap<>();
            // Base64.DEFAULT ends each encoded value with a line break.
            pair.put("MachineID", Base64.encodeToString(ActivationData.load(owner).getSerialNumber().getBytes(), Base64.DEFAULT));
            pair.put("RegistrationKey", Base64.encodeToString("68".getBytes(), Base64.DEFAULT));
            pair.put("IP", Base64.encodeToString("".getBytes(), Base64.DEFAULT));
            pair.put("latitude", Base64.encodeToString(latitude.getBytes(), Base64.DEFAULT));
            pair.put("longitude", Base64.encodeToString(longitude.getBytes(), Base64.DEFAULT));

            try {
                // Exceptions from send are ignored; ones thrown while building the map above are
                // not caught here.
                ServerRequest.send(ServerRequest.RequestType.UPDATELOCATION, pair, "UpdateCurrentIp", owner);
            } catch (Exception ignored) {
            }

        }
    }


}
