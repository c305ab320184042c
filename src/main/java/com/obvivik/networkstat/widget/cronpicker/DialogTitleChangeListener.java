/*
 * Wraps another value-change listener so that each picker change first retitles the monthly
 * number-picker dialog with the day now shown, then passes the event on unchanged.
 */
package com.obvivik.networkstat.widget.cronpicker;

import com.obvivik.networkstat.widget.NumberPicker;
import com.maxtotalsecurity.R;

class DialogTitleChangeListener implements NumberPicker.OnValueChangeListener {
    final MonthlyCronPicker.NumberPickerDialog dialog;
    final NumberPicker.OnValueChangeListener delegate;

    DialogTitleChangeListener(MonthlyCronPicker.NumberPickerDialog numberPickerDialog, NumberPicker.OnValueChangeListener onValueChangeListener) {
        this.dialog = numberPickerDialog;
        this.delegate = onValueChangeListener;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // The title is built from the picker's getCurrent value, not from newVal.
        this.dialog.setTitle(this.dialog.getContext().getString(R.string.cron_picker_monthly_day_of_month_n, Integer.toString(this.dialog.numberPicker.getCurrent())));
        // The delegate is optional; with null, only the title changes.
        if (this.delegate != null) {
            this.delegate.onValueChange(picker, oldVal, newVal);
        }
    }
}
