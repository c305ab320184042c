/*
 * Handles a click for MainFragment: a user holding any of three premium flags gets battery
 * optimization enabled and an optimize confirmation dialog, and anyone else is sent to the premium
 * features screen.
 */
package com.mivitro.batterymanager;

import android.view.View;

import com.obvivik.core.PremiumLauncher;

class SubscriptionClickListener implements View.OnClickListener {
        final MainFragment owner;

        SubscriptionClickListener(MainFragment mainFragment) {
            this.owner = mainFragment;
        }

        @Override
        public void onClick(View view) {

            // Each flag is read with a default of false, so a flag never written counts as not
            // held; one true flag is enough.
            if (owner.settings.getBoolean2(MainFragment.appContext, "PREF_ANTIVIRUS_PLIMUS", false) == true || owner.settings.getBoolean2(MainFragment.appContext, "PREF_ONE_MONTH_SUBSCRIPTION", false) == true || owner.settings.getBoolean2(MainFragment.appContext, "PREF_ONE_YEAR_SUBSCRIPTION", false) == true) {
                owner.settings.setBoolean(MainFragment.appContext, "PREF_BATTERY_OPTIMIZE", true);

                MainFragment.OptimizeConfirmDialog dialog = new MainFragment.OptimizeConfirmDialog();
                dialog.show(owner.getActivity().getSupportFragmentManager(), "dialog");
            } else {
                PremiumLauncher.openPremiumFeatures(MainFragment.appContext);
            }
        }
    }
