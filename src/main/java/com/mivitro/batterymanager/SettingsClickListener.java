package com.mivitro.batterymanager;

import android.view.View;

/**
 * Listens to clicks on the settings check layout and opens the settings screen
 */
class SettingsClickListener implements View.OnClickListener {

    final MainFragment mainFragment;

    SettingsClickListener(MainFragment mainFragment) {
        this.mainFragment = mainFragment;
    }

    @Override
    public void onClick(View arg0) {
        // Id 3 makes showFragment replace this fragment with SettingsFragment, kept on the back
        // stack.
        mainFragment.showFragment(3);
    }
}
