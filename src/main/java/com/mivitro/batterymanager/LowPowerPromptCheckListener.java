/*
 * Persists the low-power prompt toggle: each check change stores the new state under
 * "lowpower_prompt" with NotificationSettingsFragment's settings helper and context, the key read
 * back when that screen is built.
 */
package com.mivitro.batterymanager;

import android.widget.CompoundButton;

class LowPowerPromptCheckListener implements CompoundButton.OnCheckedChangeListener {
    final NotificationSettingsFragment notificationFragment;

    LowPowerPromptCheckListener(final NotificationSettingsFragment fragment) {
        notificationFragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        notificationFragment.settings.setBoolean(notificationFragment.context, "lowpower_prompt", isChecked);
    }
}
