/*
 * Opens the default-mode screen when its layout is tapped, but only while that layout is enabled;
 * otherwise it shows a hint toast. MainFragment.onResume enables the layout when the saved mode is
 * default or unset and disables it for user mode.
 */
package com.mivitro.batterymanager;

import android.view.View;
import android.widget.Toast;

import com.maxtotalsecurity.R;

/**
 * When user chooses to displays default mode
 */
class DefaultModeClickListener implements View.OnClickListener {

    final MainFragment mainFragment;

    DefaultModeClickListener(MainFragment mainFragment) {
        this.mainFragment = mainFragment;
    }

    @Override
    public void onClick(View arg0)
    {
        if (mainFragment.defaultModeLayout.isEnabled() == false)
        {
            // If the layout is disabled show a hint
            Toast.makeText(MainFragment.appContext,
                    mainFragment
                            .getString(R.string.select_mode_first_to_see),
                    Toast.LENGTH_LONG).show();
        }
        else
        {
            // Id 1 makes showFragment put a DefaultModeFragment into the container.
            mainFragment.showFragment(1);
        }

    }
}
