/*
 * Confirm handler that turns off device administration. It stores pref_device_admin as false,
 * removes the fragment's admin component from the device policy manager, and dismisses the dialog,
 * in that order.
 */
package com.obvivik.antitheft;

import android.content.DialogInterface;

class DeviceAdminRemoveListener implements DialogInterface.OnClickListener {
    final DeviceAdminFragment fragment;

    DeviceAdminRemoveListener(DeviceAdminFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int which) {
        // The flag is written before removeActiveAdmin, so it already reads false when the removal
        // runs.
        this.fragment.preferenceHelper.setBoolean(this.fragment.rootView.getContext(), "pref_device_admin", false);
        this.fragment.devicePolicyManager.removeActiveAdmin(this.fragment.adminComponent);
        dialogInterface.dismiss();
    }
}
