/*
 * Persists the charging-prompt toggle: each check change writes the new state under
 * "charging_prompt" through the settings helper and context that NotificationSettingsFragment sets
 * in onCreateView.
 */
package com.mivitro.batterymanager;

import android.widget.CompoundButton;

class ChargingPromptCheckListener implements CompoundButton.OnCheckedChangeListener {
    final NotificationSettingsFragment notificationFragment;

    ChargingPromptCheckListener(final NotificationSettingsFragment fragment) {
        notificationFragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        notificationFragment.settings.setBoolean(notificationFragment.context, "charging_prompt", isChecked);
    }
}
