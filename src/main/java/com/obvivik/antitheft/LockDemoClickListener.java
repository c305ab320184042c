/*
 * Shows a non-cancelable confirmation for the lock demo. OK starts ScreenLockDemo through
 * StartLockDemoDialogListener, and Cancel closes the dialog.
 */
package com.obvivik.antitheft;

import android.support.v7.app.AlertDialog;
import android.view.View;

import com.maxtotalsecurity.R;

class LockDemoClickListener  implements android.view.View.OnClickListener {

    final RemoteLockFragment owner;

    LockDemoClickListener( final RemoteLockFragment owner )
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {

        // Uses the fragment's inflated view as the context, so it relies on rootView already being
        // set.
        AlertDialog.Builder builder = new AlertDialog.Builder( owner.rootView.getContext());
        builder.setTitle( owner.getString(R.string.lock_demo));
        builder.setMessage(owner.getString(R.string.lock_demo_text)).setCancelable(false).setPositiveButton(owner.getString(R.string.ok), new StartLockDemoDialogListener(this)) .setNegativeButton(owner.getString(R.string.cancel), new CancelLockDialogListener(this));
        AlertDialog alert = builder.create();

        alert.show();
    }

}
