package com.obvivik.networkstat.widget.cronpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.maxtotalsecurity.R;
import com.obvivik.networkstat.widget.NumberPicker;
import com.obvivik.networkstat.widget.listener.ValueChangeListener;

/**
 * Picks the day of the month of a monthly cron expression, "0 0 0 D * ? *" (midnight of day D).
 * Tapping the day label opens a day picker; each change is reported at once.
 */
public class MonthlyCronPicker extends LinearLayout implements CronEditor {

    int dayOfMonth = 1;
    final TextView dayLabel;
    ValueChangeListener<String> valueChangeListener;

    public MonthlyCronPicker(Context context) {
        super(context);
        dayLabel = new TextView(context);
        dayLabel.setPadding(16, 16, 16, 16);
        dayLabel.setOnClickListener(new MonthlyDayClickListener(this));
        addView(dayLabel);
        showDay();
    }

    private void showDay() {
        dayLabel.setText(getContext().getString(R.string.cron_picker_monthly_on_day,
                Integer.toString(dayOfMonth)));
    }

    /** Takes the day from field 4 of the expression; other expressions leave the day as it is. */
    @Override
    public void setCronExpression(String cron) {
        if (cron == null) {
            return;
        }
        String[] fields = cron.trim().split("\\s+");
        if (fields.length >= 6) {
            try {
                int day = Integer.parseInt(fields[3]);
                if (day >= 1 && day <= 31) {
                    dayOfMonth = day;
                    showDay();
                }
            } catch (NumberFormatException e) {
                // not a monthly expression
            }
        }
    }

    @Override
    public String getCronExpression() {
        return "0 0 0 " + dayOfMonth + " * ? *";
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setOnValueChangedListener(ValueChangeListener<String> valueChangeListener) {
        this.valueChangeListener = valueChangeListener;
    }

    /** A dialog holding one day picker (1-31); its title follows the value shown. */
    public static class NumberPickerDialog extends AlertDialog {
        final NumberPicker numberPicker;

        public NumberPickerDialog(Context context, int initial,
                                  NumberPicker.OnValueChangeListener listener) {
            super(context);
            numberPicker = new NumberPicker(context);
            numberPicker.setRange(1, 31);
            numberPicker.setCurrent(initial);
            numberPicker.setOnValueChangeListener(new DialogTitleChangeListener(this, listener));
            setView(numberPicker);
            setButton(BUTTON_POSITIVE, context.getString(R.string.ok),
                    (DialogInterface.OnClickListener) null);
        }
    }
}
