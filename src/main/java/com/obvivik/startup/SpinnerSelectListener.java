package com.obvivik.startup;

import android.app.Dialog;
import android.view.View;
import android.widget.Spinner;

import com.obvivik.activation.UserProfile;

import java.util.ArrayList;

/**
 * Stores the email picked in the spinner and closes the dialog. SpinnerSelectListener2 and 3
 * differ only in the holder type.
 */
class SpinnerSelectListener implements View.OnClickListener
{
    final UserProfile helper;
    final ScreenHolderE holder;
    final ArrayList items;
    final Spinner spinner;
    final Dialog dialog;
    
    SpinnerSelectListener(ScreenHolderE holder, UserProfile helper, ArrayList items, Spinner spinner, Dialog dialog) {
        this.holder = holder;
        this.helper = helper;
        this.items = items;
        this.spinner = spinner;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View v) 
    {
        // items must be Strings in the same order as the spinner. With no selection the position
        // is -1, and get throws.
        helper.setEmail((String)items.get(spinner.getSelectedItemPosition()));
        // The field shows the value read back from helper, not the raw item.
        holder.screen.emailText.setText(helper.getEmail());
        this.dialog.dismiss();
    }
}
