/*
 * Content observer that calls refresh on the InterfaceStatsEditor whenever the observed content
 * changes, including self changes, dispatching on the given handler.
 */
package com.obvivik.networkstat.ui;

import android.database.ContentObserver;
import android.os.Handler;

class SettingsObserver extends ContentObserver {
    final InterfaceStatsEditor editor;

    SettingsObserver(InterfaceStatsEditor editor, Handler handler) {
        super(handler);
        this.editor = editor;
    }

    @Override
    public void onChange(boolean selfChange) {
        editor.refresh();
    }
}
