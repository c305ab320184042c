package com.obvivik.startup;

import android.app.Dialog;
import android.view.View;
import android.widget.Spinner;

import com.maxtotalsecurity.R;
import com.obvivik.activation.UserProfile;

import java.util.ArrayList;

/**
 * The e-mail choice dialog shown when a trial is asked for without an e-mail.
 */
class TrialEmailChoiceDialog extends EmailChoiceDialog {

    TrialEmailChoiceDialog(ActivationScreen screen) {
        super(screen);
    }

    @Override
    int titleId() {
        return R.string.activation_choose_email_trial;
    }

    @Override
    View.OnClickListener selectListener(UserProfile profile, ArrayList<String> emails, Spinner spinner, Dialog dialog) {
        return new TrialSpinnerSelectListener(this, profile, emails, spinner, dialog);
    }
}
