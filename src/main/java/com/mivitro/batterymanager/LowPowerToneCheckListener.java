/*
 * Persists the low-power tone toggle under the key "lowerpower_tone", spelled exactly as
 * NotificationSettingsFragment reads it; changing one side alone would lose the stored state.
 */
package com.mivitro.batterymanager;

import android.widget.CompoundButton;

class LowPowerToneCheckListener implements CompoundButton.OnCheckedChangeListener {
    final NotificationSettingsFragment notificationFragment;

    LowPowerToneCheckListener(final NotificationSettingsFragment fragment) {
        notificationFragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        notificationFragment.settings.setBoolean(notificationFragment.context, "lowerpower_tone", isChecked);
    }
}
