/*
 * Click handler that, on any click, asks the settings fragment passed to its constructor to show
 * settings page 6.
 */
package com.mivitro.batterymanager;

import android.view.View;

// click listener for settings page 6
    class HelpClickListener implements View.OnClickListener {
        final SettingsFragment fragment;

        HelpClickListener(SettingsFragment settingsFragment) {
            this.fragment = settingsFragment;
        }

        @Override
        public void onClick(View view) {

            fragment.showSettingsPage(6);
        }
    }
