package com.obvivik.antitheft;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

/**
 * First fix from the gps provider (or, through NetworkLocationListener, the network one): stops
 * the finder's timeout, removes both of its listeners and reports the fix, so the callback runs
 * once.
 */
class GpsLocationListener implements LocationListener {

    private final LocationFinder finder;

    GpsLocationListener(LocationFinder finder) {
        this.finder = finder;
    }

    @Override
    public void onLocationChanged(Location location) {
        if (finder.timer != null) {
            finder.timer.cancel();
        }
        finder.locationManager.removeUpdates(finder.gpsListener);
        finder.locationManager.removeUpdates(finder.networkListener);
        finder.callback.onLocation(location);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
