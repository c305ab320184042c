/*
 * Each click builds a new untitled dialog from add_website_dialog with new button listeners, so no
 * dialog or input field is kept between clicks.
 */
package com.obvivik;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.maxtotalsecurity.R;

/**
 * Add button of the safe-browser list: opens the add-website dialog, whose Add button is
 * WebsiteAddClickListener and Cancel button AddWebsiteCancelListener.
 */
class AddWebsiteClickListener implements View.OnClickListener {

    final SafeBrowser websitesFragment;

    AddWebsiteClickListener(SafeBrowser websitesFragment) {
        this.websitesFragment = websitesFragment;
    }

    @Override
    public void onClick(View v) {
        Dialog dialog = new Dialog(websitesFragment.getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.add_website_dialog);
        EditText input = (EditText) dialog.findViewById(R.id.add_website_input);
        // Only the Add listener is given the input field; both listeners get this object and the
        // same dialog.
        dialog.findViewById(R.id.add_website_ok).setOnClickListener(new WebsiteAddClickListener(this, input, dialog));
        dialog.findViewById(R.id.add_website_cancel).setOnClickListener(new AddWebsiteCancelListener(this, dialog));
        dialog.show();
    }
}
