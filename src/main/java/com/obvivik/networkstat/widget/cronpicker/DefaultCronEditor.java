package com.obvivik.networkstat.widget.cronpicker;

import android.view.View;

import com.obvivik.networkstat.widget.listener.ValueChangeListener;

/**
 * Fall through implementation of {@link CronEditor} with a fixed expression and no view.
 */
public class DefaultCronEditor implements CronEditor {

    /*
     * (non-Javadoc)
     * @see com.obvivik.networkstat.widget.cronpicker.CronEditor#setCronExpression(java.lang.String)
     */
    @Override
    public void setCronExpression(String cron) {
    }

    /*
     * (non-Javadoc)
     * @see com.obvivik.networkstat.widget.cronpicker.CronEditor#getCronExpression()
     */
    @Override
    public String getCronExpression() {
        // A constant is returned no matter what setCronExpression received.
        return "0 0 0 * * ? *";
    }

    /*
     * (non-Javadoc)
     * @see com.obvivik.networkstat.widget.cronpicker.CronEditor#getView()
     */
    @Override
    public View getView() {
        // There is no view. Callers must handle null before adding it to a layout.
        return null;
    }

    /*
     * (non-Javadoc)
     * @see
     * com.obvivik.networkstat.widget.cronpicker.CronEditor#setOnValueChangedListener(com.obvivik
     * .networkstat.widget.listener.ValueChangeListener)
     */
    @Override
    public void setOnValueChangedListener(ValueChangeListener<String> valueChangeListener) {
    }

}
