/*
 * Click handler that, on any click, asks the settings fragment passed to its constructor to show
 * settings page 5.
 */
package com.mivitro.batterymanager;

import android.view.View;

// click listener for settings page 5
    class AboutUsClickListener implements View.OnClickListener {
        final SettingsFragment fragment;

        AboutUsClickListener(SettingsFragment settingsFragment) {
            this.fragment = settingsFragment;
        }

        @Override
        public void onClick(View view) {

            fragment.showSettingsPage(5);

        }
    }
