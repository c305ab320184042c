/*
 * One-shot location lookup. startLocating checks which of the network and GPS providers are
 * enabled, requests updates from each enabled one, and arms a 20-second timer. The two listeners
 * are built with this instance. When the timer fires, LocationTimeoutTask stops both listeners and
 * passes the newer of the two last known fixes, or null, to the callback.
 */
package com.obvivik.antitheft;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import java.util.Timer;
import java.util.TimerTask;

public class LocationFinder {
    /**
     * Replaced on each call to startLocating that finds a provider enabled.
     */
    Timer timer;
    LocationManager locationManager;
    LocationCallback callback;
    /**
     * Set only by startLocating. If isProviderEnabled throws, the flag keeps its previous value,
     * which starts as false.
     */
    boolean gpsEnabled = false;
    boolean networkEnabled = false;

    /**
     * Receives the chosen fix, which can be null.
     */
    public static abstract class LocationCallback {
        public abstract void onLocation(Location location);
    }

    LocationListener gpsListener = new GpsLocationListener(this);

    LocationListener networkListener = new NetworkLocationListener(this);

    // Stops listening and its timer, and reports the most recent last known location
    class LocationTimeoutTask extends TimerTask {
        LocationTimeoutTask() {
        }

        @Override
        public void run() {
            Location bestLocation;
            // Run on the Timer's own background thread, so the callback is not on the UI thread.
            // The timer is cancelled and both listeners removed before a fix is chosen.
            LocationFinder.this.timer.cancel();
            LocationFinder.this.locationManager.removeUpdates(LocationFinder.this.gpsListener);
            LocationFinder.this.locationManager.removeUpdates(LocationFinder.this.networkListener);
            Location gpsLocation = null;
            // Only providers that were enabled at start are queried. A disabled provider counts as
            // having no fix.
            Location networkLocation = LocationFinder.this.networkEnabled ? LocationFinder.this.locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER) : null;
            if (LocationFinder.this.gpsEnabled) {
                gpsLocation = LocationFinder.this.locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }
            // When both fixes exist, the newer by getTime wins, and ties go to network. Example:
            // GPS time 5000 and network time 5000 picks network.
            if (gpsLocation != null && networkLocation != null) {
                if (gpsLocation.getTime() > networkLocation.getTime()) {
                    bestLocation = gpsLocation;
                } else {
                    bestLocation = networkLocation;
                }
            } else if (gpsLocation != null) {
                bestLocation = gpsLocation;
            } else {
                if (networkLocation != null) {
                    bestLocation = networkLocation;
                } else {
                    // Neither provider has a last known fix, so the callback gets null.
                    bestLocation = null;
                }
            }
            LocationFinder.this.callback.onLocation(bestLocation);
        }
    }

    public boolean startLocating(Context mContext, LocationCallback locationcallback) {
        this.callback = locationcallback;
        // The manager is fetched once and reused on later calls.
        if (locationManager == null) {
            locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        }

        try {
            // A failure here is printed, and the lookup continues with the flag unchanged.
            this.networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            this.gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (this.networkEnabled) {
            // Minimum time 0 and distance 0 ask the provider for every update it produces.
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0L, 0.0f, this.networkListener);
        }

        // With neither provider enabled, the method returns false without arming the timer, so the
        // callback is never called.
        if (this.gpsEnabled || this.networkEnabled) {
            if (this.gpsEnabled) {
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0.0f, this.gpsListener);
            }

            timer = new Timer();
            // 20000 ms is 20 seconds, the longest the lookup waits before reporting.
            timer.schedule(new LocationTimeoutTask(), 20000L);

            return true;
        }

        return false;
    }
}
