/*
 * Confirm handler for deleting a mode. It removes the MyMode row whose _id equals modeId, closes
 * the database, dismisses the dialog and then runs the owner's onResume.
 */
package com.obvivik;

import android.content.DialogInterface;

class DeleteModeListener implements DialogInterface.OnClickListener {

    final Modes owner;
    final int modeId;

    DeleteModeListener(Modes owner, int modeId) {
        this.owner = owner;
        this.modeId = modeId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.dbHelper = new ModeDatabaseHelper(owner.context, Modes.DB_NAME, null, 1);
        owner.database = owner.dbHelper.getWritableDatabase();
        owner.database.execSQL("delete from MyMode where _id='" + modeId + "'");
        owner.database.close();
        dialog.dismiss();
        // onResume is called only after the row is deleted and the database is closed, so whatever
        // it rebuilds sees the updated table.
        owner.onResume();
    }
}
