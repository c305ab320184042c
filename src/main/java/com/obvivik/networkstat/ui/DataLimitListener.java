/*
 * Limit picker callback that writes the new limit into the NetStatProvider record for the editor's
 * intent data URI.
 */
package com.obvivik.networkstat.ui;

import android.content.ContentValues;

import com.obvivik.networkstat.backend.NetStatProvider;
import com.obvivik.networkstat.widget.DataPicker;

class DataLimitListener implements DataPicker.OnDataChangedListener {

    final InterfaceStatsEditor editor;

    DataLimitListener(InterfaceStatsEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onDataChanged(DataPicker view, long oldBytes, long newBytes) {
        ContentValues values = new ContentValues();
        values.put(NetStatProvider.LIMIT,
                newBytes);
        // Saves only the new value, not the old, and any limit change resets NotificationLevel to
        // 0.
        values.put(NetStatProvider.NOTIFICATION_LEVEL,
                0);
        // The URI comes from the intent that opened InterfaceStatsEditor, so the update edits
        // whichever record that editor was launched for.
        editor.getContentResolver().update(editor.getIntent().getData(), values,
                null, null);
    }
}
