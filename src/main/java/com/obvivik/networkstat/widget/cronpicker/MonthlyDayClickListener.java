/*
 * On a click, opens a number-picker dialog seeded and titled with the monthly picker's current
 * day, whose changes go to a MonthlyDayChangeListener that writes back to this same picker.
 */
package com.obvivik.networkstat.widget.cronpicker;

import android.view.View;

import com.maxtotalsecurity.R;

class MonthlyDayClickListener implements View.OnClickListener {
    final MonthlyCronPicker picker;

    MonthlyDayClickListener(MonthlyCronPicker monthlyCronPicker) {
        this.picker = monthlyCronPicker;
    }

    @Override
    public void onClick(View v) {
        MonthlyCronPicker.NumberPickerDialog dialog = new MonthlyCronPicker.NumberPickerDialog(this.picker.getContext(), this.picker.dayOfMonth, new MonthlyDayChangeListener(this));
        dialog.setTitle(this.picker.getContext().getString(R.string.cron_picker_monthly_day_of_month_n, new Object[]{Integer.toString(this.picker.dayOfMonth)}));
        dialog.show();
    }
}
