package com.obvivik.inAppbilling;

import android.app.Dialog;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.maxtotalsecurity.R;
import com.obvivik.activation.UserProfile;

import java.util.ArrayList;

/**
 * E-mail choice on the registration screen: a dialog with a Spinner of the device's account
 * e-mails; AccountSelectListener copies the chosen one into the profile and activity.emailField.
 */
class RegistrationEmailPicker {
    final MaxRegistrationActivity activity;

    RegistrationEmailPicker(MaxRegistrationActivity activity) {
        this.activity = activity;
    }

    void show() {
        ArrayList<String> emails = PremiumEmailPicker.accountEmails(activity.context);
        Dialog dialog = new Dialog(activity);
        dialog.setTitle(R.string.billing_choose_email);
        dialog.setContentView(R.layout.account_spinner_alert);
        Spinner spinner = (Spinner) dialog.findViewById(R.id.spinnerAccount);
        spinner.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_dropdown_item, emails));
        dialog.findViewById(R.id.btn_Ok).setOnClickListener(
                new AccountSelectListener(this, emails, dialog, UserProfile.load(activity.context), spinner));
        dialog.show();
    }
}
