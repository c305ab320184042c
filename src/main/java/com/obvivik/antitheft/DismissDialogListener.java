/*
 * Dialog button handler that only dismisses the dialog it was clicked in.
 */
package com.obvivik.antitheft;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final DeviceAdminFragment fragment;

    DismissDialogListener(DeviceAdminFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
