/*
 * Receives the result of a LocationFinder lookup. When there is a fix, it texts the fix in a
 * star-separated format through AlarmSmsHelper.sendMessage to a fixed number.
 */
package com.obvivik.antitheft;

import android.content.Context;
import android.location.Location;

import com.obvivik.activation.ActivationData;

final class LocatemsSmsSender extends LocationFinder.LocationCallback {
    final Context context;

    LocatemsSmsSender(Context context) {
        this.context = context;
    }

    @Override
    public void onLocation(Location location) {
        // A null location sends nothing.
        if (location != null) {
            String serialNumber = ActivationData.load(context).getSerialNumber();
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();

            StringBuilder message = new StringBuilder();
            // The fields are password, serial number, product id (default "68"), latitude and
            // longitude. For example, a fix at 12.5, -3.25 ends the text with "*12.5*-3.25", using
            // Double's text form.
            message.append("Locatems*")
                    .append(AlarmSmsHelper.preferenceHelper.getString2(context, "password", ""))
                    .append("*")
                    .append(serialNumber)
                    .append("*")
                    .append(AlarmSmsHelper.preferenceHelper.getString2(context, "PREF_ANTIVIRUS_PRODUCTID", "68"))
                    .append("*")
                    .append(latitude)
                    .append("*")
                    .append(longitude);

            AlarmSmsHelper.sendMessage(context, "+10000000000", message.toString());
        }
    }
}
