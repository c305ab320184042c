package com.obvivik.networkstat.widget.cronpicker;

import android.view.View;

import com.obvivik.networkstat.widget.listener.ValueChangeListener;

/**
 * Edits a Quartz cron expression and reports each change as (old, new) expression.
 */
public interface CronEditor {

    void setCronExpression(String cron);

    String getCronExpression();

    /** The editing view, or null when there is nothing to edit. */
    View getView();

    void setOnValueChangedListener(ValueChangeListener<String> valueChangeListener);
}
