/*
 * Cancel button handler for the lock demo dialog. It cancels rather than dismisses, so any cancel
 * listener also runs.
 */
package com.obvivik.antitheft;

import android.content.DialogInterface;

class CancelLockDialogListener implements DialogInterface.OnClickListener {

    final LockDemoClickListener owner;

    CancelLockDialogListener( final LockDemoClickListener owner )
    {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int id) {

        dialog.cancel();
    }
}
