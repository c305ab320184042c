/*
 * Add button of the add-website dialog. Empty input, or input containing a space, is rejected with
 * a toast. Otherwise the text is added through addWebsite unless isWebsitePresent reports it, and
 * a success toast shows only for a non-negative id. After any of these outcomes the adapter is
 * reloaded from getWebsites and the dialog is dismissed, rejections included.
 */
package com.obvivik;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.obvivik.core.ToastUtil;
import com.maxtotalsecurity.R;

class WebsiteAddClickListener implements View.OnClickListener {

    final AddWebsiteClickListener owner;
    final EditText input;
    final Dialog dialog;

    WebsiteAddClickListener(AddWebsiteClickListener owner, EditText input, Dialog dialog) {
        this.owner = owner;
        this.input = input;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Only the space character is tested, e.g. "a b.com" is refused.
        if (input.getText().toString().equals("") || (input.getText().toString().contains(" "))) {
            Toast.makeText(owner.websitesFragment.getActivity(), owner.websitesFragment.getString(R.string.enter_websites), Toast.LENGTH_LONG).show();
        } else {
            if (!owner.websitesFragment.isWebsitePresent(input.getText().toString())) {
                long id = owner.websitesFragment.addWebsite(input.getText().toString());
                // A negative id from addWebsite produces no toast.
                if (id >= 0)
                    Toast.makeText(owner.websitesFragment.getActivity(), owner.websitesFragment.getString(R.string.website_added), Toast.LENGTH_LONG).show();
            } else
                ToastUtil.showToast(owner.websitesFragment.getActivity(), owner.websitesFragment.getString(R.string.website_already_present));
        }
        owner.websitesFragment.websiteAdapter.updateList(owner.websitesFragment.getWebsites());
        dialog.dismiss();
    }
}
