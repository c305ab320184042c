/*
 * Handles a tap on the user-mode radio by unchecking the default-mode radio, saving "user" under
 * "mode_selected" and enabling only the user-mode layout.
 */
package com.mivitro.batterymanager;

import android.view.View;

class UserRadioClickListener implements View.OnClickListener {
        final MainFragment owner;

        UserRadioClickListener(MainFragment mainFragment) {
            this.owner = mainFragment;
        }

        @Override
        public void onClick(View view) {

            // Keeps the two mode radios exclusive of each other.
            owner.defaultModeRadio.setChecked(false);
            //saving the selected mode.
            owner.settings.setString(MainFragment.appContext, "mode_selected", "user");
            owner.userModeLayout.setEnabled(true);
            owner.defaultModeLayout.setEnabled(false);
        }
    }
