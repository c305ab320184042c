package com.mivitro.batterymanager;

import android.view.View;

// click listener for lock list Layout
    class LockListClickListener implements View.OnClickListener {
        /**
         * Opens settings page 4, the lock list.
         */
        final SettingsFragment fragment;

        LockListClickListener(SettingsFragment settingsFragment) {
            this.fragment = settingsFragment;
        }

        @Override
        public void onClick(View view) {
  // Show Lock List Fragment
            fragment.showSettingsPage(4);

        }
    }
