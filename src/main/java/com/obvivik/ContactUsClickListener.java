/*
 * Opens the contact screen. A click puts a new ContactUsFragment in container_main_detail under
 * the tag "ContactUs" and adds the step to the back stack so Back returns.
 */
package com.obvivik;

import android.view.View;

import com.maxtotalsecurity.R;

class ContactUsClickListener implements View.OnClickListener {

    final SupportFragment owner;

    ContactUsClickListener(SupportFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        ContactUsFragment contactUsFragment = new ContactUsFragment();
        owner.getFragmentManager()
                .beginTransaction()
                .replace(R.id.container_main_detail, contactUsFragment,
                        "ContactUs").addToBackStack("ContactUs").commit();
    }
}
