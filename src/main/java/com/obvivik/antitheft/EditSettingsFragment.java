/*
 * Loads the reporting e-mail and the SIM-change flag from PreferenceHelper into the form and hands
 * the password and reporting-number rows to SettingsOptionsHolder. Editing saves nothing by
 * itself. The form is written back only when applyChanges runs, which
 * ApplySettingsBackClickListener calls before going back.
 */
package com.obvivik.antitheft;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.maxtotalsecurity.R;
import com.obvivik.core.PreferenceHelper;

/**
 * Edit anti-theft settings: password and reporting-number options (SettingsOptionsHolder), the
 * e-mail and SIM-change reporting; Back applies the edits.
 */
public class EditSettingsFragment extends Fragment {

    PreferenceHelper preferenceHelper = new PreferenceHelper();
    Context context;
    ViewGroup container;
    EditText emailField;
    CheckBox simChangeBox;
    SettingsOptionsHolder optionsHolder;

    public EditSettingsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().setTitle(getString(R.string.antitheft_edit_settings));
        View rootView = inflater.inflate(R.layout.antitheft_edit_settings, container, false);
        this.container = container;
        context = rootView.getContext();
        optionsHolder = new SettingsOptionsHolder(this);
        emailField = (EditText) rootView.findViewById(R.id.edt_email);
        // An empty string is the default, so an unset e-mail shows an empty field.
        emailField.setText(preferenceHelper.getString2(context, "PREF_Email_Id", ""));
        simChangeBox = (CheckBox) rootView.findViewById(R.id.at_sim_change);
        // This is the same text flag the settings screen's SIM checkbox reads, so both screens
        // show one value.
        simChangeBox.setChecked(preferenceHelper.getString2(context, "anti_theft_report_sim_change", "false")
                .equalsIgnoreCase("true"));
        rootView.findViewById(R.id.at_password_options).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                optionsHolder.showPasswordOptions();
            }
        });
        rootView.findViewById(R.id.at_number_options).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                optionsHolder.showReportingNumberOptions();
            }
        });
        rootView.findViewById(R.id.btnBack).setOnClickListener(new ApplySettingsBackClickListener(this));
        return rootView;
    }

    void applyChanges() {
        String email = emailField.getText().toString().trim().toLowerCase();
        // An empty field keeps the stored e-mail instead of erasing it.
        if (email.length() > 0) {
            preferenceHelper.setString(context, "PREF_Email_Id", email);
        }
        // The checkbox is always written back as "true" or "false", whether or not it changed.
        preferenceHelper.setString(context, "anti_theft_report_sim_change", simChangeBox.isChecked() ? "true" : "false");
    }
}
