/*
 * Click handler that SettingsFragment attaches to its control layout; each click calls
 * showSettingsPage(2), which swaps in a ControlsFragment and records the change on the back stack.
 */
package com.mivitro.batterymanager;

import android.view.View;

// click listener for control Layout
    class ControlClickListener implements View.OnClickListener {
        final SettingsFragment fragment;

        ControlClickListener(SettingsFragment settingsFragment) {
            this.fragment = settingsFragment;
        }

        @Override
        public void onClick(View view) {

            // Show Control Fragment
            fragment.showSettingsPage(2);

        }
    }
