/*
 * Confirm-button handler that deletes one SOS contact row by its _id and shows a toast. It then
 * reloads and redraws the activity's contact list and closes the dialog.
 */
package com.obvivik.sos;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import com.obvivik.data.SosDatabaseHelper;
import com.maxtotalsecurity.R;

class DeleteContactListener implements DialogInterface.OnClickListener 
{
	final SosActivity activity;
	final String contactId;
	
	DeleteContactListener(SosActivity activity, String contactId)
	{
		this.activity = activity;
		this.contactId = contactId;
	}
	
    @Override
    public void onClick(DialogInterface dialog, int which) 
    {
        try
        {
            // The flag is raised before the delete, so it stays set even if the database call
            // throws.
            SosActivity.contactsChanged = true;
            SosDatabaseHelper helper = new SosDatabaseHelper(this.activity, SosDatabaseHelper.DB_NAME, null, SosDatabaseHelper.DB_VERSION);
            SQLiteDatabase database = helper.getWritableDatabase();
            database.delete(SosDatabaseHelper.TABLE, "_id=?", new String[] { this.contactId });
            database.close();
            Toast.makeText(this.activity, this.activity.getString(R.string.contact_deleted), Toast.LENGTH_SHORT).show();
        }
        catch(Exception e) {
            // On any failure the method returns early, so there is no reload and no refresh, and
            // the dialog stays open.
            return;
        }
					
        this.activity.reloadContacts();
        this.activity.refreshList();
        dialog.dismiss();
    }
}
