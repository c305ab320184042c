package com.obvivik.startup;

import android.app.Dialog;
import android.view.View;
import android.widget.Spinner;

import com.obvivik.activation.UserProfile;

import java.util.ArrayList;

/**
 * Same as SpinnerSelectListener, but for ScreenHolderH.
 */
class SpinnerSelectListener2 implements View.OnClickListener
{
    final UserProfile helper;
    final ScreenHolderH holder;
    final ArrayList items;
    final Spinner spinner;
    final Dialog dialog;
    
    SpinnerSelectListener2(ScreenHolderH holder, UserProfile helper, ArrayList items, Spinner spinner, Dialog dialog) {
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
