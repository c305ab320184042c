/*
 * Click handler for the gaming mode control that reads two subscription flags from the fragment's
 * preferences. If either is set, it asks for confirmation in a dialog; otherwise it opens the
 * premium features screen. The yes button goes to GamingModeConfirmListener and the no button to a
 * dismiss handler.
 */
package com.obvivik.gamer;

import android.support.v7.app.AlertDialog;
import android.view.View;

import com.obvivik.core.PremiumLauncher;
import com.obvivik.gamingmode.GamerFragment;
import com.maxtotalsecurity.R;

public class GamingModeClickListener implements View.OnClickListener {

    final GamerFragment owner;

    public GamingModeClickListener(GamerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        boolean showToast;
        showToast = owner.prefs.getBoolean(owner.context, "PREF_ONE_MONTH_SUBSCRIPTION", false);
        // OR-ing the two flags means either a monthly or a yearly subscription unlocks the dialog;
        // both default to false when unset.
        showToast |= owner.prefs.getBoolean(owner.context, "PREF_ONE_YEAR_SUBSCRIPTION", false);
        // Subscribers confirm the optimization; everyone else is sent to the premium features
        if (showToast) {
            // The dialog is not cancelable, so it closes only through one of its two buttons.
            new AlertDialog.Builder(owner.context)
                    .setCancelable(false)
                    .setTitle(R.string.gaming_mode_optimize)
                    .setMessage(R.string.gaming_mode_msg)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setPositiveButton(android.R.string.yes, new GamingModeConfirmListener(this))
                    .setNegativeButton(android.R.string.no, new DialogDismissListener(this))
                    .show();
        } else {
            PremiumLauncher.openPremiumFeatures(owner.context);
        }
    }
}
