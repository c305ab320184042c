/*
 * Checks the location providers before running RemoteLocateFragment's own locate listener, and
 * shows the fragment's GPS dialog instead when neither provider is on.
 */
package com.obvivik.antitheft;

import android.content.Context;
import android.location.LocationManager;
import android.view.View;

/** Locate: with no location provider on, offers the location settings; otherwise the demo. */
class LocateButtonClickListener implements View.OnClickListener {

    final RemoteLocateFragment owner;

    LocateButtonClickListener(RemoteLocateFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The manager is fetched on first use and cached on the fragment, so later clicks reuse
        // it.
        if (owner.locationManager == null) {
            owner.locationManager = (LocationManager) owner.getActivity().getSystemService(Context.LOCATION_SERVICE);
        }
        // Either provider is enough; the dialog appears only when both GPS and network are off.
        if (!owner.locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                && !owner.locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            owner.showGpsDialog();
        } else {
            owner.clickListener.onClick(v);
        }
    }
}
