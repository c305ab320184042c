/*
 * Click handler that SettingsFragment attaches to its screen-off layout; each click calls
 * showSettingsPage(1), which swaps in a ScreenOffSettingsFragment.
 */
package com.mivitro.batterymanager;

import android.view.View;

// click listener for screenOff Layout
    class ScreenOffClickListener implements View.OnClickListener {
        final SettingsFragment fragment;

        ScreenOffClickListener(SettingsFragment settingsFragment) {
            this.fragment = settingsFragment;
        }

        @Override
        public void onClick(View view) {

            fragment.showSettingsPage(1);
        }
    }
