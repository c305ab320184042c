/*
 * Persists the full-charge tone toggle: each check change stores the new state under
 * "fullcharge_tone" with NotificationSettingsFragment's settings helper and context, the key that
 * fragment reads to restore the toggle.
 */
package com.mivitro.batterymanager;

import android.widget.CompoundButton;

class FullChargeToneCheckListener implements CompoundButton.OnCheckedChangeListener {
    final NotificationSettingsFragment notificationFragment;

    FullChargeToneCheckListener(final NotificationSettingsFragment fragment) {
        notificationFragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        notificationFragment.settings.setBoolean(notificationFragment.context, "fullcharge_tone", isChecked);
    }
}
