/*
 * Guards the contact picker with contact permissions. When AppUtils reports a runtime check is
 * needed, it opens the picker only if both read and write contacts are granted, and otherwise
 * requests both under code 101. Without the check it opens the picker directly.
 */
package com.obvivik.antitheft;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;

import com.obvivik.core.AppUtils;

class ContactPickClickListener
        implements View.OnClickListener {
    final AntiTheftSetupFragment fragment;

    ContactPickClickListener(AntiTheftSetupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (AppUtils.needsContactPermission(fragment.getActivity())) {
            if (fragment.getActivity().checkSelfPermission(Manifest.permission.WRITE_CONTACTS) == PackageManager.PERMISSION_GRANTED
                    && fragment.getActivity().checkSelfPermission(Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                fragment.contactClickListener.onClick(v);
            } else {
                // The request is asynchronous, so this click does not open the picker.
                fragment.requestPermissions(new String[]{Manifest.permission.WRITE_CONTACTS,
                        Manifest.permission.READ_CONTACTS}, 101);
            }
        } else {
            fragment.contactClickListener.onClick(v);
        }
    }
}
