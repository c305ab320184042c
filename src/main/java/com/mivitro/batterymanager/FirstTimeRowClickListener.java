/*
 * On a tap of the first time row, sets the shared static pickerMode to 0 and shows a new
 * TimePickerFragment, whose onCreateDialog reads pickerMode to choose the first switch time.
 */
package com.mivitro.batterymanager;

import android.support.v4.app.DialogFragment;
import android.view.View;

class FirstTimeRowClickListener implements View.OnClickListener {
    final ModeTimeFragment modeFragment;

    FirstTimeRowClickListener(final ModeTimeFragment fragment) {
        modeFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // This has to be set before show(), because the dialog is built afterwards from this
        // value.
        ModeTimeFragment.pickerMode = 0;
        DialogFragment newFragment = new ModeTimeFragment.TimePickerFragment();
        newFragment.show(modeFragment.getActivity().getSupportFragmentManager(), "dialog");
    }
}
