/*
 * Starts the locate demo from a button. With a network it asks for confirmation; without one it
 * shows a no-internet toast instead.
 */
package com.obvivik.antitheft;

import android.support.v7.app.AlertDialog;
import android.view.View;

import com.obvivik.core.ToastUtil;
import com.obvivik.network.NetworkUtil;
import com.maxtotalsecurity.R;

class RemoteLocateClickListener implements android.view.View.OnClickListener {

    final RemoteLocateFragment owner;

    RemoteLocateClickListener( final RemoteLocateFragment owner )
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        // The network is checked first because the demo ends by loading a map image from the web.
        if(NetworkUtil.isNetworkAvailable(owner.rootView.getContext()))
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(owner.rootView.getContext());
            builder.setTitle(owner.getString(R.string.locate_demo));
            // With setCancelable(false), only the two buttons close the dialog. OK passes this
            // listener on so the demo can reach the fragment.
            builder.setMessage(owner.getString(R.string.locate_demo_text)).setCancelable(false).setPositiveButton(owner.getString(R.string.ok), new LocateDemoDialogListener( this )).setNegativeButton(owner.getString(R.string.cancel), new CancelDialogListener( this));
            AlertDialog alert = builder.create();

            alert.show();


        }else{
            ToastUtil.showToast(owner.rootView.getContext(), owner.getString(R.string.no_internet));
        }
    }

}
