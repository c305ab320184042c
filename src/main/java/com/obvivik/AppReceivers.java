/*
 * update() turns the broadcast's level and scale into a percent and stores the result in two
 * static fields that other code can read between broadcasts; onReceive only forwards to it.
 */
package com.obvivik;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

/**
 * Battery estimate from ACTION_BATTERY_CHANGED: whether the battery charges and the minutes left
 * until full (charging, about 2 h from empty) or until empty (about 15 h from full).
 */
public class AppReceivers extends BroadcastReceiver {

    /**
     * A rate of 6/5 = 1.2 minutes per percent, kept in integers: at 75 percent, (100 - 75) * 6 / 5
     * = 30 minutes, and from empty 120.
     */
    static final int CHARGE_MINUTES_PER_PERCENT_X5 = 6;
    static final int DISCHARGE_MINUTES_PER_PERCENT = 9;

    static int remainingMinutes;
    static boolean isCharging;

    @Override
    public void onReceive(Context context, Intent intent) {
        update(intent);
    }

    static void update(Intent intent) {
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
        if (level < 0 || scale <= 0) {
            // A missing level or a zero scale leaves the previous estimate unchanged.
            return;
        }
        int percent = level * 100 / scale;
        isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING
                || status == BatteryManager.BATTERY_STATUS_FULL;
        if (isCharging) {
            remainingMinutes = status == BatteryManager.BATTERY_STATUS_FULL ? 0
                    : (100 - percent) * CHARGE_MINUTES_PER_PERCENT_X5 / 5;
        } else {
            // At 75 percent this gives 675 minutes; at 100, 900.
            remainingMinutes = percent * DISCHARGE_MINUTES_PER_PERCENT;
        }
    }
}
