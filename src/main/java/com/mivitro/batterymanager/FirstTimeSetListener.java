/*
 * Handles a time chosen in the first-slot picker. The hour and minute go into the picker's own
 * ModeTimeFragment and are checked against the second slot's stored time. When the two differ, the
 * values are saved as "timehour_value1" and "timeminute_value1" and shown on screen; an equal time
 * is refused with a toast and nothing is stored.
 */
package com.mivitro.batterymanager;

import android.app.TimePickerDialog;
import android.widget.TimePicker;
import android.widget.Toast;

import com.maxtotalsecurity.R;

class FirstTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    final ModeTimeFragment.TimePickerFragment timePickerFragment;

    FirstTimeSetListener(final ModeTimeFragment.TimePickerFragment fragment) {
        timePickerFragment = fragment;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minuteOfHour)
    {
        timePickerFragment.modeFragment.firstHour = hourOfDay;
        timePickerFragment.modeFragment.firstMinute = minuteOfHour;

        if (timePickerFragment.modeFragment.isTimeAllowed(timePickerFragment.modeFragment.firstMinute, timePickerFragment.modeFragment.firstHour, "d1"))
        {
            ModeTimeFragment.settings.setString(ModeTimeFragment.context, "timehour_value1", Integer.toString(timePickerFragment.modeFragment.firstHour));
            ModeTimeFragment.settings.setString(ModeTimeFragment.context, "timeminute_value1", Integer.toString(timePickerFragment.modeFragment.firstMinute));
            // That ModeTimeFragment belongs to the picker, not the one on screen, so its text
            // fields are bound here from the static rootView before use. For example, 7 and 5 are
            // stored as "7" and "5" and shown as "07:05".
            timePickerFragment.modeFragment.bindViews();
            timePickerFragment.modeFragment.firstTimeText.setText(ModeTimeFragment.padTwoDigits(timePickerFragment.modeFragment.firstHour) + ":" + ModeTimeFragment.padTwoDigits(timePickerFragment.modeFragment.firstMinute));
        }
        else
        {
            Toast.makeText(ModeTimeFragment.context, ModeTimeFragment.context.getString(R.string.same_time_not_allow), Toast.LENGTH_LONG).show();
        }
    }
}
