/*
 * Launches ScreenLockDemo from the lock demo's OK button and tags the intent with demotype "lock".
 * owner.owner is the RemoteLockFragment that starts the activity.
 */
package com.obvivik.antitheft;

import android.content.DialogInterface;
import android.content.Intent;

class StartLockDemoDialogListener implements DialogInterface.OnClickListener {

    final LockDemoClickListener owner;

    StartLockDemoDialogListener( final LockDemoClickListener owner )
    {
        this.owner =  owner;
    }

    public void onClick(DialogInterface dialog, int id)
    {
        Intent intent = new Intent( owner.owner.getActivity() , ScreenLockDemo.class);
        intent.putExtra("demotype", "lock");
        owner.owner.startActivity(intent);
    }
}
