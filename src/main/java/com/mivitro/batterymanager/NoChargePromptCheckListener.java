/*
 * Persists the no-charge prompt toggle: each check change stores the new state under
 * "nocharge_prompt" with NotificationSettingsFragment's settings helper and context, the key read
 * back when that screen is built.
 */
package com.mivitro.batterymanager;

import android.widget.CompoundButton;

class NoChargePromptCheckListener implements CompoundButton.OnCheckedChangeListener {
    final NotificationSettingsFragment notificationFragment;

    NoChargePromptCheckListener(final NotificationSettingsFragment fragment) {
        notificationFragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        notificationFragment.settings.setBoolean(notificationFragment.context, "nocharge_prompt", isChecked);
    }
}
