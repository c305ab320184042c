/*
 * Click handler for RemoteLockFragment that swaps a new LockDetailFragment into the container the
 * owner keeps. The container is read on each click, so the owner's view must already be created.
 */
package com.obvivik.antitheft;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

/**
 * Opens LockDetailFragment in the owner's container, replacing the current screen. Back returns
 * here.
 */
class OpenLockDetailClickListener implements android.view.View.OnClickListener {

    final RemoteLockFragment owner;

    OpenLockDetailClickListener( final RemoteLockFragment owner )
    {
        this.owner = owner;
    }

    public void onClick(View v)
    {
        LockDetailFragment fragment = new LockDetailFragment();
        FragmentTransaction transaction = owner.getFragmentManager().beginTransaction();
        transaction.replace(owner.container.getId(), fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

}
