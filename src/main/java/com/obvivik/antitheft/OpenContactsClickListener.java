package com.obvivik.antitheft;

import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;

/** Picks the reporting number from the contacts (result under request code 11). */
class OpenContactsClickListener implements View.OnClickListener {

    final AntiTheftSetupFragment fragment;

    OpenContactsClickListener(AntiTheftSetupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 11);
    }
}
