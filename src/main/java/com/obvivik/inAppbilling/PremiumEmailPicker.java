package com.obvivik.inAppbilling;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Dialog;
import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.maxtotalsecurity.R;
import com.obvivik.activation.UserProfile;

import java.util.ArrayList;

/**
 * E-mail choice on the premium screen: a dialog with a Spinner of the device's account e-mails;
 * EmailSelectListener copies the chosen one into the profile and features.emailField.
 */
class PremiumEmailPicker {
    final MaxPremiumFeatures features;

    PremiumEmailPicker(MaxPremiumFeatures features) {
        this.features = features;
    }

    void show() {
        ArrayList<String> emails = accountEmails(features.context);
        Dialog dialog = new Dialog(features);
        dialog.setTitle(R.string.billing_choose_email);
        dialog.setContentView(R.layout.account_spinner_alert);
        Spinner spinner = (Spinner) dialog.findViewById(R.id.spinnerAccount);
        spinner.setAdapter(new ArrayAdapter<String>(features, android.R.layout.simple_spinner_dropdown_item, emails));
        dialog.findViewById(R.id.btn_Ok).setOnClickListener(
                new EmailSelectListener(this, emails, dialog, UserProfile.load(features.context), spinner));
        dialog.show();
    }

    /** The e-mail addresses among the device's accounts, each once, in account order. */
    static ArrayList<String> accountEmails(Context context) {
        ArrayList<String> emails = new ArrayList<String>();
        try {
            for (Account account : AccountManager.get(context).getAccounts()) {
                if (account.name != null && account.name.contains("@") && !emails.contains(account.name)) {
                    emails.add(account.name);
                }
            }
        } catch (SecurityException e) {
            // no GET_ACCOUNTS: the user types the address
        }
        return emails;
    }
}
