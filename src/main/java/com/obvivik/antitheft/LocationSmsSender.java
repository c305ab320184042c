package com.obvivik.antitheft;

import android.content.Context;
import android.location.Location;

import com.obvivik.core.PreferenceHelper;

/**
 * Texts a map link for the current fix to a stored number. recipient 1 uses the locate-SMS number,
 * any other value the reporting number.
 */
final class LocationSmsSender extends LocationFinder.LocationCallback {
	final int recipient;
	final Context context;

	LocationSmsSender(int recipient, Context context) {
		this.recipient = recipient;
		this.context = context;
	}

	@Override
	public void onLocation(Location location) {
		// Without a fix, nothing is sent.
		if (location != null) {
			double latitude = location.getLatitude();
			double longitude = location.getLongitude();
			PreferenceHelper prefs = new PreferenceHelper();
			String url = "https://maps.googleapis.com/maps/api/staticmap?size=512x512&maptype=roadmap/&markers="+latitude+","+longitude+"&sensor=false";
			String mobileNo ;
			if(recipient==1)
				mobileNo = prefs.getString2(context, "PREF_LOCATEMS_SEND_MSG", "");
			else
				mobileNo = prefs.getString2(context, "PREF_REPORTING_NUMBER", "");

			AlarmSmsHelper.sendMessage(context, mobileNo, url.trim());
		}
	}
}
