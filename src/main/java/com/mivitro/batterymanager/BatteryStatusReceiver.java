package com.mivitro.batterymanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.widget.TextView;

import com.maxtotalsecurity.R;

/**
 * Shows battery level, temperature and charging status on the main fragment
 */
class BatteryStatusReceiver extends BroadcastReceiver {

    final MainFragment mainFragment;

    BatteryStatusReceiver(MainFragment mainFragment) {
        this.mainFragment = mainFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Views are looked up again on each broadcast, from the rootView of the fragment that
        // registered this receiver.
        mainFragment.chargingStatusText = (TextView) mainFragment.rootView
                .findViewById(R.id.ChargingStatusvalue);
        mainFragment.batteryRemainingText = (TextView) mainFragment.rootView
                .findViewById(R.id.batteryremainingvalue);
        mainFragment.temperatureText = (TextView) mainFragment.rootView
                .findViewById(R.id.Temperaturevalue);

        // get the current battery level
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        // Missing level or scale reads -1, and percent then stays -1 and shows as "-1%". Level 45
        // with scale 200 gives 22, because integer division truncates.
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // get the current battery temperature
        double temperature = intent.getIntExtra(
                BatteryManager.EXTRA_TEMPERATURE, 0);
        // get battery charging status
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        // convert battery percentage to display format
        int percent = -1;

        if (level >= 0 && scale > 0) {
            percent = (level * 100) / scale;
        }
        // convert temperature to display format
        temperature = (temperature / 10);

        // check user preferred temperature unit
        // if F then convert temperature
        if (mainFragment.temperatureUnit.equals("1")) {
            // EXTRA_TEMPERATURE is in tenths of a degree Celsius, so 312 becomes 31.2, and a
            // missing extra reads 0. With unit "1", 31.2 * 1.8 + 32 = 88.16, shown as 88.2.
            // String.format uses the default locale, so the separator may be a comma.
            temperature = temperature * (1.8) + 32;
            String temp = String.format("%.1f", temperature);
            mainFragment.temperatureText.setText(temp + "\u2109");
        }
        // if C then don't convert it
        // just show temperature to user
        else {
            String temp = String.format("%.1f", temperature);
            mainFragment.temperatureText.setText(temp + "\u2103");
        }
        // display battery level percent to user
        mainFragment.batteryRemainingText.setText(percent + "%");

        // check if charging status is unknown
        if (status == BatteryManager.BATTERY_STATUS_UNKNOWN) {
            mainFragment.chargingStatus = mainFragment
                    .getString(R.string.charging_unknown);
        }
        // check if charging status is notcharging
        else if (status == BatteryManager.BATTERY_STATUS_NOT_CHARGING) {
            mainFragment.chargingStatus = mainFragment
                    .getString(R.string.charging_notcharging);

        }
        // check if charging status is charging
        else if (status == BatteryManager.BATTERY_STATUS_CHARGING) {
            mainFragment.chargingStatus = mainFragment
                    .getString(R.string.charging_charging);
        }
        // check if charging status is full
        else if (status == BatteryManager.BATTERY_STATUS_FULL) {
            mainFragment.chargingStatus = mainFragment
                    .getString(R.string.charging_full);
        }
        // if charging status is discharging
        else {
            // Any other status is shown as discharging, including BATTERY_STATUS_DISCHARGING and a
            // missing extra (-1).
            mainFragment.chargingStatus = mainFragment
                    .getString(R.string.charging_discharging);
        }

        // set charging status as text
        mainFragment.chargingStatusText.setText(mainFragment.chargingStatus);
    }
}
