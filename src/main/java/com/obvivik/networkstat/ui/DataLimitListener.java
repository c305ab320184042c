package com.obvivik.networkstat.ui;

import android.content.ContentValues;

import com.obvivik.networkstat.widget.DataPicker;

class DataLimitListener implements DataPicker.OnDataChangedListener {

    final InterfaceStatsEditor editor;

    DataLimitListener(InterfaceStatsEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onDataChanged(DataPicker view, long data, long current) {
        ContentValues values = new ContentValues();
        values.put("BytesTransmissionLimit",
                current);
        // Saves only the current value, not data, and any limit change resets NotificationLevel to
        // 0.
        values.put("NotificationLevel",
                0);
        editor.getContentResolver().update(editor.getIntent().getData(), values,
                null, null);
    }
}
