package com.obvivik.antitheft;

import android.content.DialogInterface;

class DeviceAdminRemoveListener implements DialogInterface.OnClickListener {
    final DeviceAdminHolder holder;

    DeviceAdminRemoveListener(DeviceAdminHolder deviceAdminHolder) {
        this.holder = deviceAdminHolder;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int which) {
        this.holder.preferenceHelper.setBoolean(this.holder.rootView.getContext(), "pref_device_admin", false);
        this.holder.devicePolicyManager.removeActiveAdmin(this.holder.adminComponent);
        dialogInterface.dismiss();
    }
}
