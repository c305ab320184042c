package com.obvivik.antitheft;

/**
 * First fix from the network provider: handled the same way as a gps fix (the finder's timeout
 * stops, both of its listeners are removed and the fix is reported once).
 */
class NetworkLocationListener extends GpsLocationListener {

    NetworkLocationListener(LocationFinder finder) {
        super(finder);
    }
}
