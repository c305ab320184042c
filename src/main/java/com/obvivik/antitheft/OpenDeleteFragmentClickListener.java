/*
 * Swaps RemoteDeleteFragment into the home fragment's container, found by the container's view id.
 */
package com.obvivik.antitheft;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

class OpenDeleteFragmentClickListener implements View.OnClickListener {

    final AntiTheftHomeFragment owner;

    OpenDeleteFragmentClickListener(AntiTheftHomeFragment owner )
    {
        this.owner = owner;
    }

    public void onClick(View view)
    {
        RemoteDeleteFragment fragment = new RemoteDeleteFragment();
        FragmentTransaction transaction = owner.getFragmentManager().beginTransaction();
        transaction.replace(owner.container.getId(), fragment);
        // Without this entry, Back would leave instead of returning to the home screen.
        transaction.addToBackStack(null);
        transaction.commit();
    }
}
