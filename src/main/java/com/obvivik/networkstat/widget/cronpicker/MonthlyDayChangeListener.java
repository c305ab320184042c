/*
 * Applies a day chosen in the dialog to the monthly cron picker: it stores the new day, updates
 * the day label and reports the old and new cron expressions.
 */
package com.obvivik.networkstat.widget.cronpicker;

import com.obvivik.networkstat.widget.NumberPicker;
import com.maxtotalsecurity.R;

class MonthlyDayChangeListener implements NumberPicker.OnValueChangeListener {
    final MonthlyDayClickListener clickHost;

    MonthlyDayChangeListener(MonthlyDayClickListener clickHost) {
        this.clickHost = clickHost;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // A value equal to the stored day reports nothing.
        if (newVal != this.clickHost.picker.dayOfMonth) {
            // Captured before the day is stored, to serve as the old value passed to the listener.
            String old = this.clickHost.picker.getCronExpression();
            this.clickHost.picker.dayOfMonth = newVal;
            this.clickHost.picker.dayLabel.setText(this.clickHost.picker.getContext().getString(R.string.cron_picker_monthly_on_day, new Object[]{Integer.toString(this.clickHost.picker.dayOfMonth)}));
            // The listener is called without a null check, so it must be set on the picker before
            // a day is picked.
            this.clickHost.picker.valueChangeListener.onValuesChanged(old, this.clickHost.picker.getCronExpression());
        }
    }
}
