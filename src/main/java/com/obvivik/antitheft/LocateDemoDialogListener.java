/*
 * Runs the locate demo after OK is pressed. It shows a blocking spinner, asks LocationFinder for a
 * fix, and leaves LocateLocationCallback to post the map screen once the fix arrives.
 */
package com.obvivik.antitheft;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.maxtotalsecurity.R;

class LocateDemoDialogListener implements DialogInterface.OnClickListener
{

    final RemoteLocateClickListener owner;

    LocateDemoDialogListener( final RemoteLocateClickListener owner )
    {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int id)
    {
        // The dialog is stored on the fragment before locating starts because
        // ShowLocationMapRunnable reads it and dismisses it.
        owner.owner.progressDialog = new ProgressDialog(owner.owner.rootView.getContext());
        owner.owner.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        owner.owner.progressDialog.setTitle(owner.owner.getString(R.string.appLoading));
        owner.owner.progressDialog.setMessage(owner.owner.getString(R.string.please_wait_while));
        owner.owner.progressDialog.setIndeterminate(true);
        // Not cancelable, so the spinner stays until the map task closes it.
        owner.owner.progressDialog.setCancelable(false);
        owner.owner.progressDialog.show();
        LocationFinder locationFinder = new LocationFinder();
        LocationFinder.LocationCallback callback = new LocateLocationCallback( this );
        // If locating cannot start, the map task is posted at once and uses the coordinates
        // already stored.
        if (!locationFinder.startLocating(owner.owner.rootView.getContext(), callback)) {
            owner.owner.handler.post(owner.owner.showMapTask);
        }


    }

}
