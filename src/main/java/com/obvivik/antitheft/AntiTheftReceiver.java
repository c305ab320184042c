package com.obvivik.antitheft;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Anti-theft alarms and start-up: at boot the machinery restarts (AntiTheftInitThread) and the SIM
 * is checked; the service alarm checks the SIM, restores a pending lock/alarm and uploads the
 * location; the main screen's "stolendevice" alarm uploads the location and restores lock/alarm.
 */
public class AntiTheftReceiver extends BroadcastReceiver {

    static final String ACTION_SERVICE = "com.obvivik.antitheft.SERVICE_ALARM";
    static final String ACTION_UPDATE_LOCATION = "com.obvivik.antitheft.UPDATE_LOCATION";
    static final String ACTION_STOLEN = "stolendevice";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_BOOT_COMPLETED.equals(action)) {
            new AntiTheftInitThread(context).start();
            AlarmSmsHelper.checkSimChange(context);
        } else if (ACTION_SERVICE.equals(action)) {
            AlarmSmsHelper.checkSimChange(context);
            AlarmSmsHelper.startServices(context);
            AlarmSmsHelper.sendLocationUpdate(context);
        } else if (ACTION_UPDATE_LOCATION.equals(action)) {
            AlarmSmsHelper.sendLocationUpdate(context);
        } else if (ACTION_STOLEN.equals(action)) {
            AlarmSmsHelper.startServices(context);
            AlarmSmsHelper.sendLocationUpdate(context);
        }
    }
}
