/*
 * Drives the screen that switches between two modes at two times of day. onCreateView publishes
 * the view, context and preference helper in static fields, binds the views, and restores the
 * switch, the two times and the two modes from preferences. It then wires separate listener
 * classes that edit them. Time rows set the static pickerMode and show TimePickerFragment, whose
 * set listeners validate a pick with isTimeAllowed, save it and redraw one label. Mode rows open a
 * single-choice dialog that holds the choice in firstModeIndex or secondModeIndex until OK saves
 * it, and all four rows are enabled only while the stored "control_mode_time" flag is on.
 */
package com.mivitro.batterymanager;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.obvivik.core.PreferenceHelper;
import com.maxtotalsecurity.R;

public class ModeTimeFragment extends Fragment
{
    /**
     * These are static so the separate listener classes and TimePickerFragment can reach them.
     * Each onCreateView overwrites them and onDestroyView clears the view and context, so they
     * point at the screen on show.
     */
    static View rootView;
    static Context context;
    static PreferenceHelper settings;

    /**
     * Working copies of the two switch times in 24-hour form. onCreateView loads them from
     * preferences, and the time-set listeners overwrite them on the picker's own instance before
     * saving.
     */
    public int firstHour;
    public int firstMinute;
    public int secondHour;
    public int secondMinute;

    TextView firstTimeText;
    TextView secondTimeText;
    private TextView firstModeText;
    private TextView secondModeText;
    RelativeLayout firstTimeRow;
    RelativeLayout secondTimeRow;
    RelativeLayout firstModeRow;
    RelativeLayout secondModeRow;
    private ToggleButton changeByTimeToggle;

    /**
     * Index picked in a mode dialog, 0 for default mode and 1 for user mode, held here between an
     * item tap and OK.
     */
    int firstModeIndex;
    int secondModeIndex;

    /**
     * Selects which time TimePickerFragment edits, 0 for the first and 1 for the second; the
     * time-row listeners set it just before showing the dialog.
     */
    static int pickerMode = 0;

    /**
     * Pads a value below 10 with one leading zero for hh:mm labels, so 7 gives "07" and 23 stays
     * "23".
     */
    static String padTwoDigits(int i)
    {
        return (i >= 10) ? String.valueOf(i) : "0" + String.valueOf(i);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The static fields are set first because bindViews, the preference reads and every
        // listener go through them.
        rootView = inflater.inflate(R.layout.modechange_time, container, false);
        getActivity().setTitle(getString(R.string.switchmode_time));
        context = rootView.getContext();
        settings = new PreferenceHelper();
        bindViews();

        if(!(settings.getBoolean2(context, "control_mode_time",false)))
        {
            Toast.makeText(context, "Switch on the Switch mode Button first before tapping on Time/Mode button to change it", Toast.LENGTH_LONG).show();
            Toast.makeText(context, "Switch on the Switch mode Button first before tapping on Time/Mode button to change it", Toast.LENGTH_LONG).show();
        }

        // Listeners are attached before setChecked below, so restoring a stored true fires
        // ModeTimeSwitchListener, which writes the same flag back and enables the rows again.
        changeByTimeToggle.setOnCheckedChangeListener(new ModeTimeSwitchListener(this));
        firstTimeRow.setOnClickListener(new FirstTimeRowClickListener(this));
        secondTimeRow.setOnClickListener(new SecondTimeRowClickListener(this));

        boolean modeStatus = settings.getBoolean2(context, "control_mode_time",false);
        changeByTimeToggle.setChecked(modeStatus);

        if(modeStatus)
        {
            firstTimeRow.setEnabled(true);
            firstModeRow.setEnabled(true);
            secondTimeRow.setEnabled(true);
            secondModeRow.setEnabled(true);
        }
        else
        {
            firstTimeRow.setEnabled(false);
            firstModeRow.setEnabled(false);
            secondTimeRow.setEnabled(false);
            secondModeRow.setEnabled(false);
        }

        // Both a row and its mode label lead to the mode dialog, because the label forwards its
        // tap to the row.
        firstModeRow.setOnClickListener(new FirstModeDialogClickListener(this));
        secondModeRow.setOnClickListener(new SecondModeDialogClickListener(this));

        firstModeText.setOnClickListener(new FirstModeRowClickListener(this));

        secondModeText.setOnClickListener(new SecondModeRowClickListener(this));

        // When nothing is stored, the first switch is at 08:00 and the second at 23:00. parseInt
        // throws if a stored value is not a whole number.
        firstHour     = Integer.parseInt(settings.getString2(context, "timehour_value1", "8"));
        firstMinute   = Integer.parseInt(settings.getString2(context, "timeminute_value1", "0"));
        secondHour    = Integer.parseInt(settings.getString2(context, "timehour_value2", "23"));
        secondMinute  = Integer.parseInt(settings.getString2(context, "timeminute_value2", "0"));

        updateTimeLabels();
        updateModeLabels();

        return rootView;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // The static view and context would otherwise keep the closed activity in memory.
        rootView = null;
        context = null;
    }

    // A time is rejected when it equals the other slot's saved time
    boolean isTimeAllowed(int minute, int hour, String day)
    {
        // Slot "d1" is checked against the second slot's saved time and "d2" against the first's,
        // using the same defaults as onCreateView; any other tag is always allowed. Values are
        // compared as decimal strings, which is how the set listeners store them. For example,
        // picking 23:00 for d1 while slot two holds "23" and "0" is refused, and 23:05 passes.
        boolean timeAllowed = false;
        String minString = minute + "";
        String hourString = hour + "";

        if(day.equals("d1"))
        {
            if(!(minString.equals(settings.getString2(context,"timeminute_value2","0"))&& hourString.equals(settings.getString2(context,"timehour_value2","23"))))
            {
                timeAllowed = true;
            }
        }
        else if(day.equals("d2"))
        {
            if(!(minString.equals(settings.getString2(context, "timeminute_value1", "0")) && hourString.equals(settings.getString2(context, "timehour_value1", "8"))))
            {
                timeAllowed = true;
            }
        }
        else
        {
            timeAllowed = true;
        }

        return timeAllowed;
    }

    private void updateTimeLabels()
    {
        firstTimeText.setText(padTwoDigits(firstHour) + ":" + padTwoDigits(firstMinute));
        secondTimeText.setText(padTwoDigits(secondHour) + ":" + padTwoDigits(secondMinute));
    }

    final void updateModeLabels()
    {
        // An unset first slot reads as "user" and an unset second slot as "default"; anything
        // other than "user" shows the default-mode label.
        String mode1String = settings.getString2(context, "time_mode1", "user");
        String mode2String = settings.getString2(context, "time_mode2", "default");
        if (mode1String.equals("user"))
        {
            firstModeText.setText(getString(R.string.my_mode));
        }
        else
        {
            firstModeText.setText(getString(R.string.default_mode));
        }
        if (mode2String.equals("user"))
        {
            secondModeText.setText(getString(R.string.my_mode));
        }
        else
        {
            secondModeText.setText(getString(R.string.default_mode));
        }
    }

    public void showFirstModeDialog(View v)
    {
        // The option order fixes the index mapping: 0 is default mode and 1 is user mode, as
        // FirstModeConfirmListener saves it.
        CharSequence options[] = new CharSequence[]{(getString(R.string.default_mode)), (getString(R.string.my_mode))};

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(getString(R.string.choose_mode));

        // Preselects the stored mode; with nothing stored this is "user", so index 1.
        String storedMode = settings.getString2(context, "time_mode1", "user");
        if(storedMode.equals("default"))
        {
            firstModeIndex = 0;
        }
        else
        {
            firstModeIndex = 1;
        }

        updateModeLabels();

        // Only OK saves firstModeIndex. Tapping an item just updates the field, so dismissing the
        // dialog without OK stores nothing.
        builder.setPositiveButton(getString(R.string.ok_msg),new FirstModeConfirmListener(this));

        builder.setSingleChoiceItems(options, firstModeIndex, new FirstModeChoiceListener(this));
        builder.show();
    }

    public void showSecondModeDialog(View v)
    {
        CharSequence options[] = new CharSequence[]{(getString(R.string.default_mode)), (getString(R.string.my_mode))};

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(getString(R.string.choose_mode));

        // With nothing stored, the second slot reads "default", so index 0.
        String storedMode = settings.getString2(context, "time_mode2", "default");
        if(storedMode.equals("default"))
        {
            secondModeIndex = 0;
        }
        else
        {
            secondModeIndex = 1;
        }

        updateModeLabels();

        builder.setPositiveButton(getString(R.string.ok_msg),new SecondModeConfirmListener(this));

        builder.setSingleChoiceItems(options, secondModeIndex, new SecondModeChoiceListener(this));
        builder.show();
    }

    /**
     * Looks up every view under the static rootView. The time-set listeners also call it on the
     * picker's own instance so that its text fields point at the layout on screen.
     */
    final void bindViews()
    {
        changeByTimeToggle = (ToggleButton)rootView.findViewById(R.id.btnChangeByTime);
        firstTimeText       = (TextView) rootView.findViewById(R.id.txtModeTimeFirst);
        firstModeText       = (TextView) rootView.findViewById(R.id.txtChangeModeTimeFirst);
        secondTimeText      = (TextView) rootView.findViewById(R.id.txtModeTimeSecond);
        secondModeText      = (TextView) rootView.findViewById(R.id.txtChangeModeTimeSecond);
        firstTimeRow        = (RelativeLayout) rootView.findViewById(R.id.rlModeTimeFirst);
        firstModeRow        = (RelativeLayout) rootView.findViewById(R.id.rlChangeModeTimeFirst);
        secondTimeRow       = (RelativeLayout) rootView.findViewById(R.id.rlModeTimeSecond);
        secondModeRow       = (RelativeLayout) rootView.findViewById(R.id.rlChangeModeTimeSecond);
    }

    /**
     * Dialog for picking one switch time. It keeps its own ModeTimeFragment, separate from the one
     * on screen, which holds the picked values and gives access to isTimeAllowed and bindViews;
     * both of those work through the static fields.
     */
    public static class TimePickerFragment extends android.support.v4.app.DialogFragment
    {
        ModeTimeFragment modeFragment = new ModeTimeFragment();

        /**
         * Both listeners are built from this instance, so whichever one the dialog receives writes
         * into modeFragment above.
         */
        public TimePickerDialog.OnTimeSetListener firstTimeListener = new FirstTimeSetListener(this);
        private TimePickerDialog.OnTimeSetListener secondTimeListener = new SecondTimeSetListener(this);

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState)
        {
            // pickerMode selects which of the two switch times is edited
            switch(pickerMode)
            {
                case 0:
                    // The picker starts at the stored time, as the screen shows it.
                    modeFragment.firstHour = Integer.parseInt(settings.getString2(context, "timehour_value1", "8"));
                    modeFragment.firstMinute = Integer.parseInt(settings.getString2(context, "timeminute_value1", "0"));
                    // The final true gives a 24-hour picker, matching the 0–23 hours that are
                    // stored and shown.
                    return new TimePickerDialog(context, firstTimeListener, modeFragment.firstHour, modeFragment.firstMinute, true);
                case 1:
                    modeFragment.secondHour = Integer.parseInt(settings.getString2(context, "timehour_value2", "23"));
                    modeFragment.secondMinute = Integer.parseInt(settings.getString2(context, "timeminute_value2", "0"));
                    return new TimePickerDialog(context, secondTimeListener, modeFragment.secondHour, modeFragment.secondMinute, true);
                // Any other pickerMode value returns no dialog.
                default:
                    return null;
            }
        }
    }
}
