/*
 * Inflates a host layout with three NumberPickers, gives each a two-digit formatter, a 0..max
 * range and a clamped start value, and makes the dialog itself their change listener. The fields
 * firstValue, secondValue and thirdValue mirror the pickers. They are seeded from getCurrent()
 * after setup and then overwritten in onValueChange. They, and callback, are package-visible to
 * the positive-button listener that is built with this dialog.
 */
package com.obvivik.networkstat.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import com.maxtotalsecurity.R;

/**
 * A dialog picking three two-digit values side by side: hours (0-23), minutes and seconds (0-59).
 * OK reports the three values to the callback; cancel reports nothing.
 */
public class TimePickerDialog extends AlertDialog implements NumberPicker.OnValueChangeListener {

    /** Receives the three values when OK is pressed. */
    public interface OnValueSetListener {
        void onValueSet(int first, int second, int third);
    }

    final OnValueSetListener callback;
    int firstValue;
    int secondValue;
    int thirdValue;
    private final NumberPicker firstPicker;
    private final NumberPicker secondPicker;
    private final NumberPicker thirdPicker;

    public TimePickerDialog(Context context, int first, int second, int third,
                            OnValueSetListener callback) {
        super(context);
        this.callback = callback;
        View view = LayoutInflater.from(context).inflate(R.layout.picker_dialog_host, null);
        // Hours stop at 23, and minutes and seconds at 59.
        firstPicker = setUp(view, R.id.picker_dialog_first, 23, first);
        secondPicker = setUp(view, R.id.picker_dialog_second, 59, second);
        thirdPicker = setUp(view, R.id.picker_dialog_third, 59, third);
        // Read back after setUp so the fields hold the clamped values, not the raw arguments.
        firstValue = firstPicker.getCurrent();
        secondValue = secondPicker.getCurrent();
        thirdValue = thirdPicker.getCurrent();
        setView(view);
        setButton(BUTTON_POSITIVE, context.getString(R.string.ok), new PickerDialogClickListener(this));
        // With a null listener the cancel button only closes the dialog.
        setButton(BUTTON_NEGATIVE, context.getString(R.string.cancel), (DialogInterface.OnClickListener) null);
    }

    private NumberPicker setUp(View view, int id, int max, int value) {
        NumberPicker picker = (NumberPicker) view.findViewById(id);
        picker.setFormatter(new TwoDigitFormatter());
        picker.setRange(0, max);
        // Out-of-range start values are clamped, not rejected. For example, 75 minutes becomes 59
        // and -3 becomes 0.
        picker.setCurrent(Math.max(0, Math.min(max, value)));
        picker.setOnValueChangeListener(this);
        return picker;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // Pickers are told apart by identity, and a change from any other picker is ignored.
        if (picker == firstPicker) {
            firstValue = newVal;
        } else if (picker == secondPicker) {
            secondValue = newVal;
        } else if (picker == thirdPicker) {
            thirdValue = newVal;
        }
    }
}
