/*
 * Click handler for MainFragment's user mode layout that opens fragment 2 through showFragment
 * when the layout is enabled, and otherwise shows a long toast.
 */
package com.mivitro.batterymanager;

import android.view.View;
import android.widget.Toast;

import com.maxtotalsecurity.R;

/**
 * When user wants to see "my" mode settings
 */
class UserModeClickListener implements View.OnClickListener {

    final MainFragment mainFragment;

    UserModeClickListener(MainFragment mainFragment) {
        this.mainFragment = mainFragment;
    }

    @Override
    public void onClick(View v) {
        // The layout's enabled state acts as the gate: while it is disabled, the click only shows
        // the select-mode message.
        if (mainFragment.userModeLayout.isEnabled() == false)
        {
            Toast.makeText(MainFragment.appContext,
                    mainFragment.getString(R.string.select_mode_first_to_see),
                    Toast.LENGTH_LONG).show();

        }
        else
        {
            mainFragment.showFragment(2);
        }
    }
}
