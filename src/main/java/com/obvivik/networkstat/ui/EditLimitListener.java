package com.obvivik.networkstat.ui;

import android.view.View;

import com.obvivik.core.PreferenceHelper;

class NotificationOffClickListener implements View.OnClickListener {
    final InterfaceStatsEditor editor;

    NotificationOffClickListener(InterfaceStatsEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(View v) {
        // Shows dialog 1, then stores the string "false" rather than a boolean under
        // notificationoff.
        editor.showDialog(1);
        PreferenceHelper mPreferenceHelper = new PreferenceHelper();
        mPreferenceHelper.setString(editor.context, "notificationoff", "false");
    }
}
