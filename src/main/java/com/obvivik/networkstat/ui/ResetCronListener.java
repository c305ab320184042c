/*
 * Handles a change to the reset schedule string. It first saves the new value to the editor's
 * NetStatProvider record, then schedules or cancels that record's reset alarm through
 * CronScheduler.
 */
package com.obvivik.networkstat.ui;

import android.content.ContentValues;
import android.content.Intent;

import com.obvivik.networkstat.backend.NetStatProvider;
import com.obvivik.networkstat.backend.Resetter;
import com.obvivik.networkstat.backend.scheduler.CronScheduler;
import com.obvivik.networkstat.widget.listener.ValueChangeListener;

class ResetCronListener implements ValueChangeListener<String> {
    final InterfaceStatsEditor editor;

    ResetCronListener(InterfaceStatsEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onValuesChanged(String oldValue, String newValue) {
        ContentValues values = new ContentValues();
        values.put(NetStatProvider.RESET_CRON, newValue);
        editor.getContentResolver().update(editor.getIntent().getData(), values, null, null);
        Intent alarmProcessIntent = Resetter.createResetIntent(editor.getIntent().getData());
        // A null value means no schedule, so the alarm is cancelled instead. The cancel uses the
        // same reset intent, built from the record's URI, as scheduling does.
        if (newValue != null) {
            CronScheduler.schedule(editor.getApplicationContext(), alarmProcessIntent, newValue);
        } else {
            CronScheduler.cancel(editor, alarmProcessIntent);
        }

    }
}
