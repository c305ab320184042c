/*
 * Runs the same disabling steps as DisableAntiTheftDialogListener (texts, stored "false" flag,
 * menu refresh, AlarmSmsHelper) but does not notify MainActivity.
 */
package com.obvivik.antitheft;

import android.content.DialogInterface;

import com.maxtotalsecurity.R;

class DisableAntiTheftListener implements DialogInterface.OnClickListener {

    final AntiTheftHomeFragment owner;

    DisableAntiTheftListener( final AntiTheftHomeFragment owner ) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int id) {
        owner.configureText.setText(owner.getString(R.string.configure));
        owner.configureDescText.setText(owner.getString(R.string.configure_desc));
        owner.prefs.setString(owner.rootView.getContext(), "anti_theft_isactive", "false");
        // The activity rebuilds its options menu to match the disabled state.
        owner.getActivity().supportInvalidateOptionsMenu();
        AlarmSmsHelper.onAntiTheftDisabled(owner.rootView.getContext());

    }
}
