/*
 * Receives a battery status broadcast, copies its level, temperature, voltage and technology into
 * the fragment's fields and the static level, and refreshes the fragment's text views and progress
 * bar. The remaining-time display comes from the minute count and charging flag held statically on
 * AppReceivers. That count is split into hours and minutes and labelled either as time to full
 * charge or as time left.
 */
package com.obvivik;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class BatteryInfoReceiver extends BroadcastReceiver {
    final MiviTro battery;

    BatteryInfoReceiver(MiviTro fragment) {
        this.battery = fragment;
    }

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        // Each int extra falls back to -1 when absent, so a missing level shows -1 in both the
        // progress bar and the text.
        MiviTro.batteryLevel = intent.getIntExtra("level", -1);
        this.battery.temperature = intent.getIntExtra("temperature", -1);
        this.battery.voltage = intent.getIntExtra("voltage", -1);
        this.battery.technology = intent.getExtras().getString("technology");
        // The voltage extra is in millivolts, so 4200 is shown as "4.2".
        this.battery.voltageText.setText(String.valueOf(((float) this.battery.voltage) / 1000.0f));
        this.battery.technologyText.setText(this.battery.technology);
        // The temperature extra is in tenths of a degree Celsius, so 305 is shown as "30.5".
        this.battery.temperatureText.setText(String.valueOf(((float) this.battery.temperature) / 10.0f));
        this.battery.levelProgress.setProgress(MiviTro.batteryLevel);
        this.battery.levelText.setText(String.valueOf(MiviTro.batteryLevel));

        // Example: 135 remaining minutes gives hours 2 and minutes 15.
        int remaining = AppReceivers.remainingMinutes;
        int hours = remaining / 60;
        int minutes = remaining % 60;
        // The hour views are made visible before branching, which undoes an earlier "Full charge"
        // state that hid them.
        this.battery.hoursText.setVisibility(View.VISIBLE);
        this.battery.hoursLabel.setVisibility(View.VISIBLE);
        if (AppReceivers.isCharging) {
            this.battery.timeLabelText.setText("Time remains to charge");
            this.battery.minutesText.setText(String.valueOf(minutes));
            this.battery.hoursText.setText(String.valueOf(hours));
            // Both parts are zero only when the remaining count is exactly 0. The minutes view
            // then reads "Full charge" and the hour views are hidden.
            if (minutes == 0 && hours == 0) {
                this.battery.minutesText.setText("Full charge");
                this.battery.hoursText.setVisibility(View.GONE);
                this.battery.hoursLabel.setVisibility(View.GONE);
                return;
            }
            return;
        }
        this.battery.timeLabelText.setText("Time Left");
        this.battery.minutesText.setText(String.valueOf(minutes));
        this.battery.hoursText.setText(String.valueOf(hours));
    }
}
