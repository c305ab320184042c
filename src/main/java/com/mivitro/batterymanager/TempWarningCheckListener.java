/*
 * Persists the temperature warning toggle: each check change stores the new state under
 * "temp_warning" with NotificationSettingsFragment's settings helper and context, the key read
 * back on that screen.
 */
package com.mivitro.batterymanager;

import android.widget.CompoundButton;

class TempWarningCheckListener implements CompoundButton.OnCheckedChangeListener {
    final NotificationSettingsFragment notificationFragment;

    TempWarningCheckListener(final NotificationSettingsFragment fragment) {
        notificationFragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        notificationFragment.settings.setBoolean(notificationFragment.context, "temp_warning", isChecked);
    }
}
