/*
 * Handles a time chosen in the second-slot picker. The hour and minute go into the picker's own
 * ModeTimeFragment and are checked against the first slot's stored time. When the two differ, the
 * values are saved as "timehour_value2" and "timeminute_value2" and shown on screen; an equal time
 * is refused with a toast and nothing is stored.
 */
package com.mivitro.batterymanager;

import android.app.TimePickerDialog;
import android.widget.TimePicker;
import android.widget.Toast;

import com.maxtotalsecurity.R;

class SecondTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    final ModeTimeFragment.TimePickerFragment timePickerFragment;

    SecondTimeSetListener(final ModeTimeFragment.TimePickerFragment fragment) {
        timePickerFragment = fragment;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minuteOfHour)
    {
        timePickerFragment.modeFragment.secondHour = hourOfDay;
        timePickerFragment.modeFragment.secondMinute = minuteOfHour;

        if (timePickerFragment.modeFragment.isTimeAllowed(timePickerFragment.modeFragment.secondMinute, timePickerFragment.modeFragment.secondHour, "d2"))
        {
            ModeTimeFragment.settings.setString(ModeTimeFragment.context, "timehour_value2", Integer.toString(timePickerFragment.modeFragment.secondHour));
            ModeTimeFragment.settings.setString(ModeTimeFragment.context, "timeminute_value2", Integer.toString(timePickerFragment.modeFragment.secondMinute));
            // That ModeTimeFragment belongs to the picker, not the one on screen, so its text
            // fields are bound here from the static rootView before use. For example, 22 and 0 are
            // stored as "22" and "0" and shown as "22:00".
            timePickerFragment.modeFragment.bindViews();
            timePickerFragment.modeFragment.secondTimeText.setText(ModeTimeFragment.padTwoDigits(timePickerFragment.modeFragment.secondHour) + ":" + ModeTimeFragment.padTwoDigits(timePickerFragment.modeFragment.secondMinute));
        }
        else
        {
            Toast.makeText(ModeTimeFragment.context, ModeTimeFragment.context.getString(R.string.same_time_not_allow), Toast.LENGTH_LONG).show();
        }
    }
}
