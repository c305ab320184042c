/*
 * Opens RemoteAlarmFragment in place of the current screen, inside the home fragment's container.
 */
package com.obvivik.antitheft;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

class OpenAlarmFragmentClickListener implements android.view.View.OnClickListener {

    final AntiTheftHomeFragment owner;

    OpenAlarmFragmentClickListener( final AntiTheftHomeFragment owner )
    {
        this.owner = owner;
    }

    public void onClick(View view)
    {
        RemoteAlarmFragment fragment = new RemoteAlarmFragment();
        FragmentTransaction transaction = owner.getFragmentManager().beginTransaction();
        transaction.replace(owner.container.getId(), fragment);
        // The back stack entry makes Back return to the home screen instead of leaving it.
        transaction.addToBackStack(null);
        transaction.commit();
    }

}
