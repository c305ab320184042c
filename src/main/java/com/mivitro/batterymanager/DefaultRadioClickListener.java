package com.mivitro.batterymanager;

import android.view.View;

class DefaultRadioClickListener implements View.OnClickListener {
        final MainFragment owner;

        DefaultRadioClickListener(MainFragment mainFragment) {
            this.owner = mainFragment;
        }

        @Override
        public void onClick(View view) {

            // Keeps the two mode radios mutually exclusive. It saves the default mode and enables
            // only its layout.
            owner.userModeRadio.setChecked(false);
            //saving the selected mode.
            owner.settings.setString(MainFragment.appContext, "mode_selected", "default");
            owner.defaultModeLayout.setEnabled(true);
            owner.userModeLayout.setEnabled(false);
        }
    }
