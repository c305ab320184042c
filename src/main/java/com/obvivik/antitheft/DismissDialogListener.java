package com.obvivik.antitheft;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final DeviceAdminHolder holder;

    DismissDialogListener(DeviceAdminHolder deviceAdminHolder) {
        this.holder = deviceAdminHolder;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
