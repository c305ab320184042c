/*
 * Confirm handler for a brightness dialog. It switches the system to manual brightness, shows the
 * owner's current level as a percent and writes the owner's manual brightness value.
 */
package com.obvivik;

import android.content.DialogInterface;
import android.provider.Settings;

class BrightnessDialogListener implements DialogInterface.OnClickListener {
    final BrightnessFragment owner;

    BrightnessDialogListener(BrightnessFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Manual mode is set first because in automatic mode the system adjusts brightness itself.
        Settings.System.putInt(owner.getActivity().getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        // Integer scaling of the 0–255 range, e.g. 128 * 100 / 255 = 50.
        int percent = owner.currentBrightness * 100 / 255;
        owner.brightnessText.setText(Integer.toString(percent));
        Settings.System.putInt(
                owner.getActivity().getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS, owner.manualBrightness);

        dialog.dismiss();
    }
}
