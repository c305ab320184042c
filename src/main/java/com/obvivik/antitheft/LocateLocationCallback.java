/*
 * Stores a received fix in the fragment's static coordinates, then posts the map task to the
 * fragment's handler.
 */
package com.obvivik.antitheft;

import android.location.Location;

class LocateLocationCallback extends LocationFinder.LocationCallback {

    final LocateDemoDialogListener owner;

    LocateLocationCallback( final LocateDemoDialogListener owner )
    {
        this.owner = owner;
    }

    @Override
    public void onLocation(Location location) {
        // A null fix keeps the previous coordinates, so the map still opens, falling back to the
        // defaults.
        if(location != null )
        {
            RemoteLocateFragment.latitude = location.getLatitude();
            RemoteLocateFragment.longitude = location.getLongitude();
        }
        owner.owner.owner.handler.post(owner.owner.owner.showMapTask);
    }


}
