/*
 * Click handler that SettingsFragment attaches to its notification layout; each click calls
 * showSettingsPage(3), which swaps in a NotificationSettingsFragment and records the change on the
 * back stack.
 */
package com.mivitro.batterymanager;

import android.view.View;

// click listener for notification Layout
    class NotificationClickListener implements View.OnClickListener {
        final SettingsFragment fragment;

        NotificationClickListener(SettingsFragment settingsFragment) {
            this.fragment = settingsFragment;
        }

        @Override
        public void onClick(View view) {
            // Show Notification settings fragment
            fragment.showSettingsPage(3);

        }
    }
