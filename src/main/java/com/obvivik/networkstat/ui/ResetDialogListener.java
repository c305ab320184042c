/*
 * Dialog button handler that calls Resetter.reset for the record in the editor's intent data,
 * ignoring which button was pressed.
 */
package com.obvivik.networkstat.ui;

import android.content.DialogInterface;

import com.obvivik.networkstat.backend.Resetter;

class ResetDialogListener implements DialogInterface.OnClickListener {
    final InterfaceStatsEditor editor;

    ResetDialogListener(InterfaceStatsEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Resetter.reset(editor.getApplicationContext(), editor.getIntent().getData());
    }
}
