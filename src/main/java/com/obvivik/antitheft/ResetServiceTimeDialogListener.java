/*
 * Dialog handler that applies a chosen reset-service time. It stores the time only when it differs
 * from the saved value and then re-arms the alarm.
 */
package com.obvivik.antitheft;

import android.content.DialogInterface;

class ResetServiceTimeDialogListener implements DialogInterface.OnClickListener {
    final AntiTheftPrefActivity activity;
    final String time;

    ResetServiceTimeDialogListener(AntiTheftPrefActivity antiTheftPrefActivity, String str) {
        this.activity = antiTheftPrefActivity;
        this.time = str;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // "1440" is used when nothing is stored, so choosing "1440" the first time writes nothing
        // and leaves the alarm as is. The comparison ignores case.
        int compareToIgnoreCase = this.time.compareToIgnoreCase(this.activity.preferenceHelper.getString2(this.activity.context, "PREF_ANTI_RESET_SERVICE_TIME", "1440"));
        if (compareToIgnoreCase != 0) {
            this.activity.preferenceHelper.setString(this.activity.context, "PREF_ANTI_RESET_SERVICE_TIME", this.time);
            // The alarm is cancelled before being set again, so it follows the newly stored time.
            AlarmSmsHelper.cancelAlarm(this.activity.context);
            AlarmSmsHelper.setAlarm(this.activity.context);
        }
    }
}
