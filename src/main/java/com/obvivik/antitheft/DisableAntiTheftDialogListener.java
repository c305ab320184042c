/*
 * Turns anti-theft off from a dialog button. It resets the configure texts, stores the inactive
 * flag, rebuilds the menu, and notifies AlarmSmsHelper and, when present, MainActivity.
 */
package com.obvivik.antitheft;

import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;

import com.obvivik.MainActivity;
import com.maxtotalsecurity.R;

class DisableAntiTheftDialogListener implements DialogInterface.OnClickListener {

    final AntiTheftHomeFragment owner;

    DisableAntiTheftDialogListener(AntiTheftHomeFragment owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int id) {
        owner.configureText.setText(owner.getString(R.string.configure));
        owner.configureDescText.setText(owner.getString(R.string.configure_desc));
        // The flag is stored as the string "false". OpenDeviceAdminClickListener compares it
        // against "true", ignoring case.
        owner.prefs.setString(owner.rootView.getContext(), "anti_theft_isactive", "false");
        // Invalidating the menu makes the activity rebuild it for the new state.
        owner.getActivity().supportInvalidateOptionsMenu();
        AlarmSmsHelper.onAntiTheftDisabled(owner.rootView.getContext());
        FragmentActivity activity = owner.getActivity();
        // Only MainActivity offers updateAntitheft, so any other host activity skips this step.
        if(activity instanceof MainActivity)
        {
            MainActivity mainActivity = (MainActivity) activity;
            mainActivity.updateAntitheft();
        }

    }
}
