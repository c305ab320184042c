/*
 * Guards a support action behind three runtime permissions: contacts, external storage and SMS.
 * When AppUtils.isMarshmallowOrLater holds and any one of them is not granted, all three are
 * requested together with request code 102. In every other case the click goes straight to the
 * owner's dataClickListener.
 */
package com.obvivik;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;

import com.obvivik.core.AppUtils;

class ContactsPermissionClickListener implements View.OnClickListener {

    final SupportFragment owner;

    ContactsPermissionClickListener(SupportFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (AppUtils.isMarshmallowOrLater(owner.context)
                && (owner.context.checkSelfPermission(
                Manifest.permission.READ_CONTACTS)
                != PackageManager.PERMISSION_GRANTED ||
                owner.context.checkSelfPermission(
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED ||
                owner.context.checkSelfPermission(
                        Manifest.permission.READ_SMS)
                        != PackageManager.PERMISSION_GRANTED)
                ) {
            // The grant result is delivered to the fragment's permission callback under code 102.
            // The click is not forwarded in this branch.
            owner.requestPermissions(
                    new String[]{Manifest.permission.READ_CONTACTS,
                            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_SMS},
                    102);
        } else {
            owner.dataClickListener.onClick(v);
        }
    }
}
