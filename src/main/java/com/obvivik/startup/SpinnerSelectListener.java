package com.obvivik.startup;

import android.app.Dialog;
import android.view.View;
import android.widget.Spinner;

import com.obvivik.activation.UserProfile;

import java.util.ArrayList;

/**
 * Stores the email picked in the spinner and closes the dialog. TrialSpinnerSelectListener and
 * LicenceSpinnerSelectListener differ only in the holder type.
 */
class SpinnerSelectListener implements View.OnClickListener
{
    final UserProfile profile;
    final EmailChoiceDialog holder;
    final ArrayList items;
    final Spinner spinner;
    final Dialog dialog;
    
    SpinnerSelectListener(EmailChoiceDialog holder, UserProfile profile, ArrayList items, Spinner spinner, Dialog dialog) {
        this.holder = holder;
        this.profile = profile;
        this.items = items;
        this.spinner = spinner;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View v) 
    {
        // items must be Strings in the same order as the spinner. With no selection the position
        // is -1, and get throws.
        profile.setEmail((String)items.get(spinner.getSelectedItemPosition()));
        // The field shows the value read back from profile, not the raw item.
        holder.screen.emailText.setText(profile.getEmail());
        this.dialog.dismiss();
    }
}
