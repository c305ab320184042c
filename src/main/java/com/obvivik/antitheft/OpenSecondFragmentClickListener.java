package com.obvivik.antitheft;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

/**
 * Opens ItemData in the owner's container, replacing the current screen. The back stack entry lets
 * Back return here.
 */
class OpenSecondFragmentClickListener implements android.view.View.OnClickListener {

    final AntiTheftHomeFragment owner;

    OpenSecondFragmentClickListener( final AntiTheftHomeFragment owner )
    {
        this.owner = owner;
    }

    public void onClick(View view)
    {
        ItemData second = new ItemData();
        FragmentTransaction fragmentManager = owner.getFragmentManager().beginTransaction();
        fragmentManager .replace( owner.container.getId(), second);
        fragmentManager.addToBackStack((String)null);
        fragmentManager.commit();
    }

}
