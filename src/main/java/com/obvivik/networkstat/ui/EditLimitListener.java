/*
 * Click handler that opens the editor's limit dialog and stores the string "false" under
 * notificationoff through a new PreferenceHelper.
 */
package com.obvivik.networkstat.ui;

import android.view.View;

import com.obvivik.core.PreferenceHelper;

class EditLimitListener implements View.OnClickListener {
    final InterfaceStatsEditor editor;

    EditLimitListener(InterfaceStatsEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(View v) {
        editor.showDialog(InterfaceStatsEditor.DIALOG_LIMIT);
        new PreferenceHelper().setString(editor.context, "notificationoff", "false");
    }
}
