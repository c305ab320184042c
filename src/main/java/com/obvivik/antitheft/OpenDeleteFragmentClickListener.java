package com.obvivik.antitheft;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

/**
 * Opens RemoteDeleteFragment in the owner's container, replacing the current screen. The back
 * stack entry lets Back return here.
 */
class OpenDeleteFragmentClickListener implements View.OnClickListener {

    final AntiTheftHomeFragment owner;

    OpenDeleteFragmentClickListener(AntiTheftHomeFragment owner )
    {
        this.owner = owner;
    }

    public void onClick(View view)
    {
        RemoteDeleteFragment second = new RemoteDeleteFragment();
        FragmentTransaction fragmentManager = owner.getFragmentManager().beginTransaction();
        fragmentManager .replace( owner.container.getId(), second);
        fragmentManager.addToBackStack((String)null);
        fragmentManager.commit();
    }
}
