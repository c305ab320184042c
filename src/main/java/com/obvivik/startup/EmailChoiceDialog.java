package com.obvivik.startup;

import android.app.Dialog;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import com.maxtotalsecurity.R;
import com.obvivik.activation.UserProfile;

import java.util.ArrayList;

/**
 * The e-mail choice dialog of the activation screen: a Spinner of the device account e-mails;
 * OK copies the chosen one into the profile and the screen's e-mail field. This one serves the
 * "choose e-mail" button; TrialEmailChoiceDialog and LicenceEmailChoiceDialog serve a trial or a
 * licence submit made without an e-mail.
 */
class EmailChoiceDialog {
    final ActivationScreen screen;

    EmailChoiceDialog(ActivationScreen screen) {
        this.screen = screen;
    }

    int titleId() {
        return R.string.select_account;
    }

    View.OnClickListener selectListener(UserProfile profile, ArrayList<String> emails, Spinner spinner, Dialog dialog) {
        return new SpinnerSelectListener(this, profile, emails, spinner, dialog);
    }

    Dialog show(UserProfile profile, ArrayList<String> emails) {
        Dialog dialog = new Dialog(screen);
        dialog.setContentView(R.layout.email_choice_dialog);
        dialog.setTitle(screen.getString(titleId()));
        Spinner spinner = (Spinner) dialog.findViewById(R.id.spinnerAccount);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(screen, android.R.layout.simple_spinner_item, emails);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        Button ok = (Button) dialog.findViewById(R.id.btn_Ok);
        ok.setOnClickListener(selectListener(profile, emails, spinner, dialog));
        dialog.show();
        return dialog;
    }
}
