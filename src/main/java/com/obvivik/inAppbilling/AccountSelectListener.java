/*
 * Click handler for the registration email picker's confirm button. It copies the email at the
 * spinner's selected position into the UserProfile and into the registration activity's email
 * field, then dismisses the dialog. When the email list is empty it instead shows a toast asking
 * for manual entry and dismisses the dialog.
 */
package com.obvivik.inAppbilling;

import android.app.Dialog;
import android.view.View;
import android.widget.Spinner;
import android.widget.Toast;

import com.obvivik.activation.UserProfile;

import java.util.ArrayList;

class AccountSelectListener implements android.view.View.OnClickListener {
    final RegistrationEmailPicker owner;
    final ArrayList emails;
    final Dialog dialog;
    final UserProfile emailHelper;
    final Spinner emailSpinner;

    AccountSelectListener(RegistrationEmailPicker owner, ArrayList emails, Dialog dialog, UserProfile emailHelper, Spinner emailSpinner) {
        this.owner = owner;
        this.emails = emails;
        this.dialog = dialog;
        this.emailHelper = emailHelper;
        this.emailSpinner = emailSpinner;
    }

    @Override
    public void onClick(View v) {
        if (emails.size() == 0 || emails == null) {
            Toast.makeText(owner.activity.context, "Please enter Email ID Manually",
                    Toast.LENGTH_SHORT).show();
            dialog.dismiss();
        } else {
            // The spinner position is used as an index into emails, so the spinner's entries must
            // be in the same order as the list, or the wrong address is stored.
            emailHelper.setEmail((String) emails.get(emailSpinner.getSelectedItemPosition()));
            owner.activity.emailField.setText(emailHelper.getEmail());
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }
}
