package com.obvivik.antitheft;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

/**
 * Opens RemoteLockFragment in the owner's container, replacing the current screen. The back stack entry lets
 * Back return here.
 */
class OpenLockFragmentClickListener implements android.view.View.OnClickListener {

    final AntiTheftHomeFragment owner;

    OpenLockFragmentClickListener( final AntiTheftHomeFragment owner )
    {
        this.owner = owner;
    }

    public void onClick(View view)
    {
        RemoteLockFragment fragment = new RemoteLockFragment();
        FragmentTransaction transaction = owner.getFragmentManager().beginTransaction();
        transaction.replace(owner.container.getId(), fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

}
