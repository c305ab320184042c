/*
 * Ends the locate demo. It closes the progress dialog and replaces the screen with a
 * WebViewFragment showing a static map marked at the stored coordinates.
 */
package com.obvivik.antitheft;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

class ShowLocationMapRunnable implements Runnable
{

    final RemoteLocateFragment owner;

    ShowLocationMapRunnable( final RemoteLocateFragment owner )
    {
        this.owner = owner;
    }

    public void run()
    {
        if(owner.progressDialog.isShowing())
        {
            owner.progressDialog.dismiss();
        }

        // With the default coordinates, the marker part reads
        // size:mid|color:red|18.31122,73.51123.
        String url = "https://maps.googleapis.com/maps/api/staticmap?size=512x512&maptype=roadmap/&markers=size:mid|color:red|"+RemoteLocateFragment.latitude+","+RemoteLocateFragment.longitude+"&sensor=false";
        Fragment fragment = new WebViewFragment();
        Bundle args = new Bundle();
        // WebViewFragment reads this same "URL" key and fails without it.
        args.putString("URL", url);
        fragment.setArguments(args);
        FragmentTransaction transaction = owner.getFragmentManager().beginTransaction();
        transaction.replace(owner.container.getId(), fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

}
