package com.obvivik.startup;

import android.app.Dialog;
import android.view.View;
import android.widget.Spinner;

import com.obvivik.activation.UserProfile;

import java.util.ArrayList;

/**
 * Same as SpinnerSelectListener, but for ScreenHolderJ.
 */
class SpinnerSelectListener3 implements View.OnClickListener
{
    final UserProfile helper;
    final ScreenHolderJ holder;
    final ArrayList items;
    final Spinner spinner;
    final Dialog dialog;
    
    SpinnerSelectListener3(ScreenHolderJ holder, UserProfile helper, ArrayList items, Spinner spinner, Dialog dialog) {
        this.holder = holder;
        this.helper = helper;
        this.items = items;
        this.spinner = spinner;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View v) 
    {
        // items must be Strings in the same order as the spinner entries.
        helper.setEmail((String)items.get(spinner.getSelectedItemPosition()));
        holder.screen.emailText.setText(helper.getEmail());
        this.dialog.dismiss();
    }
}
