/*
 * Click handler for the OK button of LicenceEmailChoiceDialog: it takes the e-mail at the
 * spinner's selected position from the list the dialog's adapter shows, stores it in the profile,
 * copies the stored value into the activation screen's e-mail field and closes the dialog.
 */
package com.obvivik.startup;

import android.app.Dialog;
import android.view.View;
import android.widget.Spinner;

import com.obvivik.activation.UserProfile;

import java.util.ArrayList;

/**
 * Same as SpinnerSelectListener, but for LicenceEmailChoiceDialog.
 */
class LicenceSpinnerSelectListener implements View.OnClickListener
{
    final UserProfile profile;
    final LicenceEmailChoiceDialog holder;
    final ArrayList items;
    final Spinner spinner;
    final Dialog dialog;
    
    LicenceSpinnerSelectListener(LicenceEmailChoiceDialog holder, UserProfile profile, ArrayList items, Spinner spinner, Dialog dialog) {
        this.holder = holder;
        this.profile = profile;
        this.items = items;
        this.spinner = spinner;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View v) 
    {
        // items must be Strings in the same order as the spinner entries.
        profile.setEmail((String)items.get(spinner.getSelectedItemPosition()));
        // The field is filled from the profile rather than the list, so it shows whatever the
        // profile now holds.
        holder.screen.emailText.setText(profile.getEmail());
        this.dialog.dismiss();
    }
}
